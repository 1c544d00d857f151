/*
 * Lists hashtag strings in a RecyclerView and tells the hosting fragment which one was tapped. The
 * constructor casts the fragment to onHashtagAddAdapter. Each bind writes the string into the
 * row's text view and stores it as the item view's tag, and ViewHolder.onClick passes that tag to
 * onHashtagSelected. The add, addAll, remove and removeAll methods edit the list reference passed
 * in and then notify the RecyclerView.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinevo.thirty.R;

import java.util.List;

public class AddHashtagToChallengeListAdapter extends RecyclerView.Adapter<AddHashtagToChallengeListAdapter.ViewHolder> {


    private List<String> hashTags;
    private final Context ctx;
    private onHashtagAddAdapter mListerner;
    private int chosenColor;

    /**
     * A fragment that does not implement onHashtagAddAdapter makes the cast fail, and a
     * ClassCastException with a clearer message is thrown.
     */
    public AddHashtagToChallengeListAdapter(List<String> challengeUserModels, int chosenColor, Context ctx, Fragment fragment) {
        this.hashTags = challengeUserModels;
        this.ctx = ctx;
        try {
            mListerner = (onHashtagAddAdapter) fragment;
        }catch (ClassCastException ex){
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
        this.chosenColor = chosenColor;
    }


    public void add(int position, String item) {
        hashTags.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        int position = hashTags.indexOf(item);
        hashTags.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        hashTags.clear();
        notifyDataSetChanged();
    }


    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addhashtagtochallenge_listitem, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The hashtag is both shown and stored as the tag, because onClick reads the value from
        // the tag rather than from the adapter's list.
        String hashtag = hashTags.get(position);

        holder.itemView.setTag(hashtag);

        holder.hashtahTextView.setText(hashtag);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return hashTags.size();
    }

    /**
     * Appends each hashtag at the end and notifies that single new last index. With five items,
     * the next one goes in at index 5 and index 5 is reported.
     */
    public void addAll(List<String> hashtags) {
        for (String hashtag : hashtags) {
            hashTags.add(getItemCount(), hashtag);
            notifyItemInserted(getItemCount() - 1);
        }
    }


    public interface onHashtagAddAdapter {
        void onHashtagSelected(String hashtag);
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.hashtag_list_textview)
        TextView hashtahTextView;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The cast to String matches the tag set in onBindViewHolder.
            mListerner.onHashtagSelected((String) v.getTag());

        }

    }
}
