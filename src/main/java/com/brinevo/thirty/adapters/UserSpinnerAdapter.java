/*
 * Lets a spinner show featured-leaderboard entries, each drawn as a row with the entry's
 * background color, its name and an image. getView builds the closed view from the layout id
 * passed to the constructor, while getDropDownView always uses the open-list layout. Both fill the
 * row the same way. The image comes from the entry's image path when set, otherwise from its
 * drawable resource id, otherwise from a default featured icon.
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
import com.brinevo.thirty.fragments.FeaturedLeaderboardFragment;
import com.brinevo.thirty.myUtils.UiUtils;

import java.util.List;

public class UserSpinnerAdapter extends ArrayAdapter<FeaturedLeaderboardFragment.FeatureSpinnerModel> {

    Context ctx;
    int closedViewResourceId;
    /**
     * Same list handed to ArrayAdapter; each row reads its entry from it by position.
     */
    List<FeaturedLeaderboardFragment.FeatureSpinnerModel> mObjects;

    public UserSpinnerAdapter(Context context, int textViewResourceId,
                              List<FeaturedLeaderboardFragment.FeatureSpinnerModel> objects) {
        super(context, textViewResourceId, objects);

        ctx = context;
        closedViewResourceId = textViewResourceId;
        mObjects = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        // A new row is inflated on every call.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout row = (FrameLayout) inflater.inflate(R.layout.category_spinner_open, parent, false);
        SimpleDraweeView categoryImage = (SimpleDraweeView) row.findViewById(R.id.category_spinner_simpledraweeview);
        TextView categoryName = (TextView) row.findViewById(R.id.category_spinner_name_textview);


        row.setBackgroundColor(mObjects.get(position).getColor());
        categoryName.setText(mObjects.get(position).getName());


        // An image path takes priority over a resource id. A path is loaded with setImageURI,
        // while both drawable cases set the view's background through UiUtils.setBackgroundCompat.
        if (mObjects.get(position).getImagePath() != null) {
            categoryImage.setImageURI(Uri.parse(mObjects.get(position).getImagePath()));
        } else if (mObjects.get(position).getResourceId() != null) {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, mObjects.get(position).getResourceId()));
        } else {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, R.drawable.ic_featured_all));
        }


        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The closed layout must have a FrameLayout root, given the cast, and must contain the
        // same two view ids looked up below.
        FrameLayout row = (FrameLayout) inflater.inflate(closedViewResourceId, parent, false);
        SimpleDraweeView categoryImage = (SimpleDraweeView) row.findViewById(R.id.category_spinner_simpledraweeview);
        TextView categoryName = (TextView) row.findViewById(R.id.category_spinner_name_textview);

        row.setBackgroundColor(mObjects.get(position).getColor());
        categoryName.setText(mObjects.get(position).getName());


        if (mObjects.get(position).getImagePath() != null) {
            categoryImage.setImageURI(Uri.parse(mObjects.get(position).getImagePath()));
        } else if (mObjects.get(position).getResourceId() != null) {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, mObjects.get(position).getResourceId()));
        } else {
            UiUtils.setBackgroundCompat(categoryImage, ContextCompat.getDrawable(ctx, R.drawable.ic_featured_all));
        }

        return row;
    }


}
