/*
 * Binds the views of a selectable row: an avatar view, a radio button and a text view inside a
 * ConstraintLayout root. Both inflate overloads go through bind, which looks up each child by id
 * in a fixed order and only then builds the object. As a result, every public field is non-null
 * once construction succeeds. A missing child stops the lookup and is reported by resource name in
 * a NullPointerException.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class FriendContactViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final AppCompatRadioButton rbSelector;

  /**
   * Refers to the same object as the private root field that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  private FriendContactViewHolderBinding(@NonNull ConstraintLayout root,
      @NonNull ContactAvatarView avatarView, @NonNull AppCompatRadioButton rbSelector,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvName) {
    this.root = root;
    this.avatarView = avatarView;
    this.rbSelector = rbSelector;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FriendContactViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendContactViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params. Attaching is done separately
    // after inflation, so attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.friend_contact_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendContactViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.rb_selector;
      AppCompatRadioButton rbSelector = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      // Taken by cast, not by id lookup; if the passed view is not a ConstraintLayout, this throws
      // ClassCastException before tv_name is checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new FriendContactViewHolderBinding((ConstraintLayout) rootView, avatarView, rbSelector,
          rootView1, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
