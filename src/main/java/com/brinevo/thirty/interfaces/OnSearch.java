/*
 * Callback that receives a query string to search with.
 */
package com.brinevo.thirty.interfaces;

public interface OnSearch {
    void doSearch(String query);
}
