/*
 * Wraps a ConstraintLayout whose only required child is an avatar view, and exposes both the
 * avatar and the root. inflate builds the view from its layout resource and hands it to bind. bind
 * fails with a NullPointerException naming avatar_view if that child is absent.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class FriendSelectedViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final ConstraintLayout rootView;

  private FriendSelectedViewHolderBinding(@NonNull ConstraintLayout root,
      @NonNull ContactAvatarView avatarView, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.avatarView = avatarView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FriendSelectedViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendSelectedViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. When attachToParent is true the view is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.friend_selected_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSelectedViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Cast rather than looked up; the same object fills both root and rootView.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new FriendSelectedViewHolderBinding((ConstraintLayout) rootView, avatarView, rootView1
          );
    }
    // Reached only by break, when id still holds the avatar view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
