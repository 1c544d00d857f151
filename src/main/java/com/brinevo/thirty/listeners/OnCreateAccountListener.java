/*
 * Account-creation callbacks: country list loaded, move pager to a position, and finish.
 */
package com.brinevo.thirty.listeners;

public interface OnCreateAccountListener extends BaseListener{

    void countryListLoaded();
    void moveViewPager(int position);
    void finishCreate();
}
