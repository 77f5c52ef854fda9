/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.obrevio.planner.large.adapter;

public class NewTodayAdapter {
}
