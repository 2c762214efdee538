/*
 * Binds a black-list row layout to fields for its avatar, name text and relieve text, plus the
 * root itself. bind checks the avatar, then the name, then the relieve text. The first missing one
 * ends in a NullPointerException naming its id. The root is exposed twice: getRoot returns
 * rootView_, and the public rootView field holds the same ConstraintLayout.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class BlackListViewHolderBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field; bind
   * sets both to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelieve;

  private BlackListViewHolderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvName, @NonNull TextView tvRelieve) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvRelieve = tvRelieve;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BlackListViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching is left to addView so bind sees
    // the row's own root.
    View root = inflater.inflate(R.layout.black_list_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackListViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // No lookup happens here: the root itself fills the rootView field, so this step needs no id
      // and cannot report a missing view. A root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_relieve;
      TextView tvRelieve = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelieve == null) {
        break missingId;
      }

      // rootView_ and the cast rootView are the same view, so the first and third constructor
      // arguments refer to one object.
      return new BlackListViewHolderBinding((ConstraintLayout) rootView, avatarView, rootView_,
          tvName, tvRelieve);
    }
    // Only the avatar, name or relieve ids can reach this line, because the root step never leaves
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
