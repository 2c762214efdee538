/*
 * Binds the comment screen to typed fields: a LinearLayout root with a cleanable edit text and a
 * back title bar. inflate builds the tree and hands it to bind. bind looks up the edit text and
 * then the title by id. If either is missing, it throws a NullPointerException carrying that id's
 * resource name instead of building the binding.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;
import com.netease.yunxin.kit.common.ui.widgets.CleanableEditText;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class CommentActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CleanableEditText edtComment;

  @NonNull
  public final BackTitleBar title;

  private CommentActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CleanableEditText edtComment, @NonNull BackTitleBar title) {
    this.rootView = rootView;
    this.edtComment = edtComment;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens in addView below, so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.comment_activity_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_comment;
      // The edit text is checked first, so it is the view reported when both children are absent.
      CleanableEditText edtComment = (CleanableEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = (BackTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both lookups succeeded at this point; the cast needs a LinearLayout root.
      return new CommentActivityLayoutBinding((LinearLayout) rootView, edtComment, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
