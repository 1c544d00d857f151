/*
 * Challenge-creation callbacks for a category picked or loaded, moving the pager to a position,
 * and finishing, plus the inherited progress toggle.
 */
package com.brinevo.thirty.listeners;

import com.brinevo.thirty.model.CategoryDetailModel;

public interface OnCreateChallengeListener extends BaseListener{

    void onCategorySelected(CategoryDetailModel categoryDetailModel);
    void moveViewPager(int position);
    void onCategoryLoaded();
    void finishCreate();
}
