/*
 * Shows categories as circular icons with colored titles in a RecyclerView, lets the hosting
 * fragment know which one was picked, and plays a staggered pop-in animation on the icons. On each
 * bind, onBindViewHolder fills the row, stores the CategoryDetailModel as the tag and calls
 * animatePhoto. animatePhoto uses the shared fields profileHeaderAnimationStartTime and
 * lockedAnimation to work out each icon's start delay and to stop animating once the last position
 * has been bound. In edit mode a tap shows a toast instead of calling onCategorySelected.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.CategoryDetailModel;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

public class CategoryListCreateChallengeAdapter extends
        RecyclerView.Adapter<CategoryListCreateChallengeAdapter.MainViewHolder> {



    private List<CategoryDetailModel> categoryDetailModels;
    private final Context ctx;
    private onCategoryListCreateChallengeAdapter mListerner;
    /**
     * Set to the current time just before each animatePhoto call, and used as the base for that
     * icon's start delay.
     */
    private long profileHeaderAnimationStartTime;
    private int lastAnimatedItem = 0;
    /**
     * Becomes true when the last position is bound. While it is true, animatePhoto does nothing.
     */
    boolean lockedAnimation = false;
    /**
     * When true, taps only show a toast and do not report a category to the listener.
     */
    public boolean isEdit = false;

    public CategoryListCreateChallengeAdapter(List<CategoryDetailModel> categoryDetailModels, Context ctx, Fragment fragment) {
        this.categoryDetailModels = categoryDetailModels;
        this.ctx = ctx;


        try {
            mListerner = (onCategoryListCreateChallengeAdapter) fragment;
        }catch (ClassCastException ex){
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }

    }

    public void add(int position, CategoryDetailModel item) {
        categoryDetailModels.add(position, item);
        notifyItemInserted(position);
    }
    /**
     * Appends all items, then sends one full refresh instead of one insert notification per item.
     */
    public void addAll(List<CategoryDetailModel> itens) {
        for (CategoryDetailModel userListModel : itens) {
            categoryDetailModels.add(getItemCount(), userListModel);
        }
        notifyDataSetChanged();
    }

    public void remove(String item) {
        int position = categoryDetailModels.indexOf(item);
        if (position < 0) return;
        categoryDetailModels.remove(position);
        notifyItemRemoved(position);
    }
    public void removeAll() {
        categoryDetailModels.clear();
        notifyDataSetChanged();
    }
    /**
     * The position must be a valid index; the list removes that element and the RecyclerView is
     * told about that single row.
     */
    public void remove(int position) {
        categoryDetailModels.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_circle_listitem, parent, false);

        MainViewHolder vh = new MainViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder mainViewHolder, int position) {



        CategoryDetailModel categoryDetail = categoryDetailModels.get(position);

        mainViewHolder.itemView.setTag(categoryDetail);
        // getColor must return a string that Color.parseColor accepts, such as "#FF5722". The same
        // color is used for the icon fill here and for the title text below.
        mainViewHolder.categoryCircleImageView.setFillColor(Color.parseColor(categoryDetail.getColor()));
        Picasso.with(ctx).load(categoryDetail.getImagePath())
                .placeholder(new ColorDrawable(categoryDetail.getColorInt()))
                .noFade()
                .into(mainViewHolder.categoryCircleImageView);
        mainViewHolder.categoryName.setTextColor(Color.parseColor(categoryDetail.getColor()));
        mainViewHolder.categoryName.setText(categoryDetail.getName());

        // Stamping the time right before animatePhoto makes the base delay in animatePhoto close
        // to 100 ms.
        profileHeaderAnimationStartTime = System.currentTimeMillis();
        animatePhoto(mainViewHolder, position);

    }

    private void animatePhoto(MainViewHolder viewHolder, int position) {
        if (!lockedAnimation) {
            // The last position still animates, because the lock is set before its animation
            // starts. Any bind after that is skipped while the lock stays set.
            if (position == categoryDetailModels.size() - 1) lockedAnimation = true;

            // With the start time just stamped, this is about 100 ms minus the elapsed time. Each
            // branch then adds 30 ms per position, so position 3 starts after roughly 100 + 90 =
            // 190 ms. A zero start time uses 100 + 30 × position, and a negative result falls back
            // to 30 × position.
            long animationDelay = profileHeaderAnimationStartTime + 100 - System.currentTimeMillis();

            if (profileHeaderAnimationStartTime == 0) animationDelay = 100 + position * 30;
            else if (animationDelay < 0) animationDelay = position * 30;
            else animationDelay = animationDelay + position * 30;

            // Scaling to zero first makes the icon grow from nothing to full size over 200 ms once
            // its delay ends.
            viewHolder.categoryCircleImageView.setScaleY(0);
            viewHolder.categoryCircleImageView.setScaleX(0);

            viewHolder.categoryCircleImageView.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .setInterpolator(UiUtils.ACCELERATE_INTERPOLATOR)
                    .setStartDelay(animationDelay)
                    .start();
        }

    }
    @Override
    public int getItemCount() {
        return categoryDetailModels.size();
    }

    /**
     * Returns the first index whose id matches. If nothing matches it returns 0, which is the same
     * as a match at the first position.
     */
    public int getCategoryPositionbyCategoryId(int categoryId) {
        for (int i = 0; i < categoryDetailModels.size(); i++) {
            if (categoryDetailModels.get(i).getId() == categoryId){
                return i;
            }
        }
        return 0;
    }

    public void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }


    public interface onCategoryListCreateChallengeAdapter {
        void onCategorySelected(CategoryDetailModel selectedCategory);
    }


    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.category_list_item_circle_icon_circleimageview)
        CircleImageView categoryCircleImageView;
        @Bind(R.id.category_list_item_circle_title_textview)
        TextView categoryName;


        public MainViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // In edit mode the category cannot be changed, so the user gets a short toast and the
            // listener is not called.
            if (!isEdit){
                mListerner.onCategorySelected((CategoryDetailModel) v.getTag());
            }else{
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.edit_cant_change_category), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
