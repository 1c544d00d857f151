/*
 * Adapts FeaturedTrendingFragment.FeatureSpinnerModel items for a Spinner. Each row shows the
 * item's name over its color, with an icon. The closed spinner view uses the layout id passed to
 * the constructor, and the drop-down rows use category_spinner_open. Both build a new FrameLayout
 * row on each call and fill it the same way. The icon comes from the item's image path if there is
 * one, otherwise from its resource id, otherwise from a default drawable.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinevo.thirty.R;
import com.brinevo.thirty.fragments.FeaturedTrendingFragment;
import com.brinevo.thirty.myUtils.UiUtils;

import java.util.List;

public class CategorySpinnerAdapter extends ArrayAdapter<FeaturedTrendingFragment.FeatureSpinnerModel> {
    List<FeaturedTrendingFragment.FeatureSpinnerModel> mObjects;
    Context ctx;
    /**
     * Layout used for the closed spinner view. Its root must be a FrameLayout containing
     * category_spinner_simpledraweeview and category_spinner_name_textview, or the casts and
     * lookups in getCustomView fail.
     */
    int closedViewResourceId;


    public CategorySpinnerAdapter(Context context, int closedViewResourceId,
                                      List<FeaturedTrendingFragment.FeatureSpinnerModel> objects) {
        super(context, closedViewResourceId, objects);

        this.ctx = context;
        this.closedViewResourceId = closedViewResourceId;
        mObjects = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated for every drop-down entry, and convertView is not reused.
        FrameLayout row = (FrameLayout) inflater.inflate(R.layout.category_spinner_open, parent, false);

        SimpleDraweeView categoryImage = (SimpleDraweeView) row.findViewById(R.id.category_spinner_simpledraweeview);
        TextView categoryName = (TextView) row.findViewById(R.id.category_spinner_name_textview);

        row.setBackgroundColor(mObjects.get(position).getColor());
        categoryName.setText(mObjects.get(position).getName());

        // The icon sources are tried in order. A non-null image path is loaded into the drawee as
        // a URI. Otherwise a non-null resource id becomes the view's background. Otherwise
        // ic_featured_all becomes the background.
        if (mObjects.get(position).getImagePath() != null){
            categoryImage.setImageURI(Uri.parse(mObjects.get(position).getImagePath()));
        }else if(mObjects.get(position).getResourceId() != null) {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, mObjects.get(position).getResourceId()));
        }else {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, R.drawable.ic_featured_all));
        }

        return row;
    }

    /**
     * The closed view is built by getCustomView so that it uses the constructor's layout instead
     * of ArrayAdapter's default text-only view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }



    // Builds the closed spinner view for the given position
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Layout Inflater inflates each item to be displayed in Spinner
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the same icon and color rules as getDropDownView, applied to the closed layout.
        FrameLayout row = (FrameLayout) inflater.inflate(closedViewResourceId, parent, false);
        SimpleDraweeView categoryImage = (SimpleDraweeView) row.findViewById(R.id.category_spinner_simpledraweeview);
        TextView categoryName = (TextView) row.findViewById(R.id.category_spinner_name_textview);

        row.setBackgroundColor(mObjects.get(position).getColor());
        categoryName.setText(mObjects.get(position).getName());



        if (mObjects.get(position).getImagePath() != null){
            categoryImage.setImageURI(Uri.parse(mObjects.get(position).getImagePath()));
        }else if(mObjects.get(position).getResourceId() != null) {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, mObjects.get(position).getResourceId()));
        }else {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, R.drawable.ic_featured_all));
        }


        return row;
    }
}
