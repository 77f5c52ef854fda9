/*
 * Names each kind of toolbar item; the toolbar's item map is keyed by these.
 */
package com.obrevio.planner.rich.txt.toolitems;

/**
 * 工具条种类
 *
 */
public enum ToolItemType {
    H1,H2,T3,B,I,S,U,A,Bullet,Number,Left,Center,Right,IndentLeft,IndentRight
}
