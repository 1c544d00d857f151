/*
 * Binds the comment fragment's layout views to its fields and sends clicks on the add button to
 * onAddCommentClick. The unbind method clears the same six fields.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.brinevo.thirty.R;

public class CommentWithMentionFragment$$ViewBinder<T extends CommentWithMentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so each id listed here must exist in
    // the inflated layout. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.comment_fragment_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.comment_fragment_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.comment_fragment_parent, "field 'commentParent'");
    target.commentParent = finder.castView(view, R.id.comment_fragment_parent, "field 'commentParent'");
    view = finder.findRequiredView(source, R.id.comment_fragment_bottom_container, "field 'commentContainer'");
    target.commentContainer = finder.castView(view, R.id.comment_fragment_bottom_container, "field 'commentContainer'");
    // The add button is looked up once here and then used for both the field and the click
    // listener, so the view variable must not be reassigned between these steps.
    view = finder.findRequiredView(source, R.id.comment_fragment_add_imagebutton, "field 'addComment' and method 'onAddCommentClick'");
    target.addComment = finder.castView(view, R.id.comment_fragment_add_imagebutton, "field 'addComment'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap sends only one
    // comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to Button, which is the parameter type
        // onAddCommentClick declares.
        target.onAddCommentClick(
          finder.<Button>castParam(p0, "doClick", 0, "onAddCommentClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.comment_fragment_editText, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.comment_fragment_editText, "field 'commentEditText'");
    view = finder.findRequiredView(source, R.id.comment_fragment_mention_recycleview, "field 'mentionRecycleView'");
    target.mentionRecycleView = finder.castView(view, R.id.comment_fragment_mention_recycleview, "field 'mentionRecycleView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the fragment keeps no references to views after its view is
    // destroyed.
    target.recyclerView = null;
    target.commentParent = null;
    target.commentContainer = null;
    target.addComment = null;
    target.commentEditText = null;
    target.mentionRecycleView = null;
  }
}
