/*
 * Binds a row whose LinearLayout root contains an avatar view and a text view. Both inflate
 * overloads end in bind, which can also take a view inflated elsewhere as long as its root is a
 * LinearLayout. Children are looked up in order, avatar then text. The first one absent ends the
 * lookup with a NullPointerException carrying its resource name.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class TeamListViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ContactAvatarView avatarView;

  /**
   * The same LinearLayout instance as the private root field that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private TeamListViewHolderBinding(@NonNull LinearLayout root,
      @NonNull ContactAvatarView avatarView, @NonNull LinearLayout rootView,
      @NonNull TextView tvName) {
    this.root = root;
    this.avatarView = avatarView;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamListViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_list_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the avatar has
      // already been found.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new TeamListViewHolderBinding((LinearLayout) rootView, avatarView, rootView1, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
