/*
 * Binds a list row whose ConstraintLayout root holds an avatar view, an image view, three
 * LinearLayout containers and four text views. The inflate overloads create the row from its
 * layout resource and hand it to bind, which can also be used on a view inflated elsewhere. bind
 * searches for the nine children by id in declaration order and casts the root directly. It builds
 * the binding only when every lookup has returned a view. The first absent child ends the search
 * with a NullPointerException carrying its resource name.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class VerifyListViewHolderBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same instance as the public rootView field, so both expose one view.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final ImageView ivVerifyResult;

  @NonNull
  public final LinearLayout llyOperate;

  @NonNull
  public final LinearLayout llyVerify;

  @NonNull
  public final LinearLayout llyVerifyResult;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVerifyResult;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private VerifyListViewHolderBinding(@NonNull ConstraintLayout root,
      @NonNull ContactAvatarView avatarView, @NonNull ImageView ivVerifyResult,
      @NonNull LinearLayout llyOperate, @NonNull LinearLayout llyVerify,
      @NonNull LinearLayout llyVerifyResult, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvAccept, @NonNull TextView tvAction, @NonNull TextView tvName,
      @NonNull TextView tvVerifyResult) {
    this.root = root;
    this.avatarView = avatarView;
    this.ivVerifyResult = ivVerifyResult;
    this.llyOperate = llyOperate;
    this.llyVerify = llyVerify;
    this.llyVerifyResult = llyVerifyResult;
    this.rootView = rootView;
    this.tvAccept = tvAccept;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvVerifyResult = tvVerifyResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VerifyListViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params without being attached.
    // Attaching is done by hand below and fails if the parent is null.
    View root = inflater.inflate(R.layout.verify_list_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyListViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the missing child. For a
    // row lacking lly_verify, the three earlier lookups succeed and the message names lly_verify.
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_verify_result;
      ImageView ivVerifyResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyResult == null) {
        break missingId;
      }

      id = R.id.lly_operate;
      LinearLayout llyOperate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llyOperate == null) {
        break missingId;
      }

      id = R.id.lly_verify;
      LinearLayout llyVerify = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llyVerify == null) {
        break missingId;
      }

      id = R.id.lly_verify_result;
      LinearLayout llyVerifyResult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llyVerifyResult == null) {
        break missingId;
      }

      // The cast sits between the container lookups and the text lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException before tv_accept is searched.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_accept;
      TextView tvAccept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_verify_result;
      TextView tvVerifyResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyResult == null) {
        break missingId;
      }

      return new VerifyListViewHolderBinding((ConstraintLayout) rootView, avatarView, ivVerifyResult,
          llyOperate, llyVerify, llyVerifyResult, rootView1, tvAccept, tvAction, tvName,
          tvVerifyResult);
    }
    // Reached only through break; the numeric id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
