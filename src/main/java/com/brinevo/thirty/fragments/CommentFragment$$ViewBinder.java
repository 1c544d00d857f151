/*
 * Connects CommentFragment's annotated fields to the views of an inflated layout through
 * ButterKnife. bind looks up each id in the given source, casts the view to the field's type and
 * stores it in the target. It also wires the add button to the fragment's click handler. unbind
 * clears the same five fields so the fragment stops holding views.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every one of
    // these ids must exist in the layout passed to bind.
    view = finder.findRequiredView(source, R.id.comment_fragment_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.comment_fragment_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.comment_fragment_parent, "field 'commentParent'");
    target.commentParent = finder.castView(view, R.id.comment_fragment_parent, "field 'commentParent'");
    view = finder.findRequiredView(source, R.id.comment_fragment_bottom_container, "field 'commentContainer'");
    target.commentContainer = finder.castView(view, R.id.comment_fragment_bottom_container, "field 'commentContainer'");
    view = finder.findRequiredView(source, R.id.comment_fragment_add_imagebutton, "field 'addComment' and method 'onAddCommentClick'");
    target.addComment = finder.castView(view, R.id.comment_fragment_add_imagebutton, "field 'addComment'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not post the same comment twice. The clicked view is cast to Button
    // before it reaches onAddCommentClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddCommentClick(
            finder.<Button>castParam(p0, "doClick", 0, "onAddCommentClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.comment_fragment_editText, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.comment_fragment_editText, "field 'commentEditText'");
  }

  /**
   * Clears every view reference set in bind, so the target keeps no views after its layout is
   * discarded.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.commentParent = null;
    target.commentContainer = null;
    target.addComment = null;
    target.commentEditText = null;
  }
}
