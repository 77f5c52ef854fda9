/*
 * Callback pair for a list that can be refreshed or asked to load more entries.
 */
package com.obrevio.planner.implement;

public interface AgendaListenerInterface {
    void onRefresh();
    void onLoadMore();
}
