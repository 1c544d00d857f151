/*
 * Provides a RecyclerView view holder base that keeps its item view's Context in a package-private
 * field for code in this package.
 */
package com.brinevo.thirty.myUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SharedViewHolders {
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        Context ctx;

        public MainViewHolder(View itemView) {
            super(itemView);

            // Taken once at construction from the item view.
            ctx = itemView.getContext();
        }
    }

}
