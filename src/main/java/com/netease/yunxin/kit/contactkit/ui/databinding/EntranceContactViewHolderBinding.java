/*
 * Inflates a list entry row whose ConstraintLayout root holds a rounded frame, two image views and
 * two text views, and keeps a reference to each in a final field. Both inflate overloads end in
 * bind, and bind can also be called on a view that was inflated elsewhere. bind finds every child
 * by id before the constructor runs, so a returned instance never has an unset field. The first id
 * that cannot be found stops the lookup with a NullPointerException naming that resource.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.RoundFrameLayout;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class EntranceContactViewHolderBinding implements ViewBinding {
  /**
   * Same ConstraintLayout instance as the public rootView field; this one is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundFrameLayout flIvIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  private EntranceContactViewHolderBinding(@NonNull ConstraintLayout root,
      @NonNull RoundFrameLayout flIvIcon, @NonNull ImageView ivArrow, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
    this.root = root;
    this.flIvIcon = flIvIcon;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.rootView = rootView;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the row comes back detached.
   */
  @NonNull
  public static EntranceContactViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntranceContactViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for
    // that container without adding the view. Adding is done by hand below, so attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.entrance_contact_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntranceContactViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that was just found
    // missing. Lookups run in field order: with both iv_icon and tv_title absent, only iv_icon is
    // reported.
    missingId: {
      id = R.id.fl_iv_icon;
      RoundFrameLayout flIvIcon = (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flIvIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_number;
      TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EntranceContactViewHolderBinding((ConstraintLayout) rootView, flIvIcon, ivArrow,
          ivIcon, rootView1, tvNumber, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
