/*
 * Wraps the add-friend screen's view tree in an object whose final fields point at nine named
 * child views, so callers reach them without repeated lookups. Both inflate methods end in bind.
 * bind looks up each child by id and runs the private constructor only when every child is
 * present. A missing child aborts with a NullPointerException naming that id. The root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.contactkit.ui.R;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists, and the
 * final fields are never reassigned.
 */
public final class AddFriendActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addFriendEmptyLayout;

  @NonNull
  public final TextView addFriendEmptyTv;

  @NonNull
  public final EditText etAddFriendAccount;

  @NonNull
  public final ImageView ivAddFriendBack;

  @NonNull
  public final ImageView ivFriendClear;

  @NonNull
  public final LinearLayout layoutAddFriendInput;

  @NonNull
  public final LinearLayout layoutAddFriendTitle;

  @NonNull
  public final TextView tvAddFriendMore;

  @NonNull
  public final TextView tvAddFriendTitle;

  /**
   * Private so the presence checks in bind cannot be skipped; it only stores the references it is
   * given.
   */
  private AddFriendActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addFriendEmptyLayout, @NonNull TextView addFriendEmptyTv,
      @NonNull EditText etAddFriendAccount, @NonNull ImageView ivAddFriendBack,
      @NonNull ImageView ivFriendClear, @NonNull LinearLayout layoutAddFriendInput,
      @NonNull LinearLayout layoutAddFriendTitle, @NonNull TextView tvAddFriendMore,
      @NonNull TextView tvAddFriendTitle) {
    this.rootView = rootView;
    this.addFriendEmptyLayout = addFriendEmptyLayout;
    this.addFriendEmptyTv = addFriendEmptyTv;
    this.etAddFriendAccount = etAddFriendAccount;
    this.ivAddFriendBack = ivAddFriendBack;
    this.ivFriendClear = ivFriendClear;
    this.layoutAddFriendInput = layoutAddFriendInput;
    this.layoutAddFriendTitle = layoutAddFriendTitle;
    this.tvAddFriendMore = tvAddFriendMore;
    this.tvAddFriendTitle = tvAddFriendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere; use the three-argument form when the view goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false. The parent still supplies layout params
    // for the root, but attaching is done by addView below. This way bind always receives the
    // inflated root, not the parent that LayoutInflater would return if it attached.
    View root = inflater.inflate(R.layout.add_friend_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFriendActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on the first null result the code after the block
      // reports exactly that view. The order of these steps decides which name appears when
      // several views are missing.
      id = R.id.add_friend_empty_layout;
      // The search covers the views below rootView, so rootView's own id is not matched here.
      LinearLayout addFriendEmptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addFriendEmptyLayout == null) {
        break missingId;
      }

      id = R.id.add_friend_empty_tv;
      TextView addFriendEmptyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addFriendEmptyTv == null) {
        break missingId;
      }

      id = R.id.et_add_friend_account;
      EditText etAddFriendAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddFriendAccount == null) {
        break missingId;
      }

      id = R.id.iv_add_friend_back;
      ImageView ivAddFriendBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriendBack == null) {
        break missingId;
      }

      id = R.id.iv_friend_clear;
      ImageView ivFriendClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFriendClear == null) {
        break missingId;
      }

      id = R.id.layout_add_friend_input;
      LinearLayout layoutAddFriendInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFriendInput == null) {
        break missingId;
      }

      id = R.id.layout_add_friend_title;
      LinearLayout layoutAddFriendTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFriendTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_friend_more;
      TextView tvAddFriendMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriendMore == null) {
        break missingId;
      }

      id = R.id.tv_add_friend_title;
      TextView tvAddFriendTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriendTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AddFriendActivityBinding((ConstraintLayout) rootView, addFriendEmptyLayout,
          addFriendEmptyTv, etAddFriendAccount, ivAddFriendBack, ivFriendClear,
          layoutAddFriendInput, layoutAddFriendTitle, tvAddFriendMore, tvAddFriendTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // title reads as ...:id/tv_add_friend_title in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
