/*
 * Looks up the four views of a mention list row (avatar, name, nickname and time) in the inflated
 * layout, stores them on a ViewHolder, and nulls them again on unbind. Each lookup pairs
 * findRequiredView, which rejects a missing id, with castView, which converts to the field's
 * declared type. The layout ids and field types must therefore stay in step with the Bind
 * annotations on the holder.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class MentionUserListCompactListAdapter$ViewHolder$$ViewBinder<T extends MentionUserListCompactListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The string argument only names the field in the error message raised when the lookup or
        // the cast fails.
        view = finder.findRequiredView(source, R.id.friend_compact_list_item_user_avatar_circleimageview, "field 'userCircleImageView'");
        target.userCircleImageView = finder.castView(view, R.id.friend_compact_list_item_user_avatar_circleimageview, "field 'userCircleImageView'");
        view = finder.findRequiredView(source, R.id.friend_compact_list_item_user_name_textview, "field 'userNameTextView'");
        target.userNameTextView = finder.castView(view, R.id.friend_compact_list_item_user_name_textview, "field 'userNameTextView'");
        view = finder.findRequiredView(source, R.id.friend_compact_list_item_user_nickname_textview, "field 'nickNameTextView'");
        target.nickNameTextView = finder.castView(view, R.id.friend_compact_list_item_user_nickname_textview, "field 'nickNameTextView'");
        view = finder.findRequiredView(source, R.id.friend_compact_list_item_time_textview, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.friend_compact_list_item_time_textview, "field 'timeTextView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views once it is unbound.
        target.userCircleImageView = null;
        target.userNameTextView = null;
        target.nickNameTextView = null;
        target.timeTextView = null;
    }
}
