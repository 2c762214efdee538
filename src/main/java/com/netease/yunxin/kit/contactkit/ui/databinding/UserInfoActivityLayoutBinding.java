/*
 * Binds a screen layout whose LinearLayout root holds a title bar and a contact info view. inflate
 * and bind both resolve the two children by id before any instance exists, contact_user first and
 * then title. Each returned binding therefore has both views set. If either is missing, a
 * NullPointerException names the first one not found.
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
import com.netease.yunxin.kit.contactkit.ui.R;
import com.netease.yunxin.kit.contactkit.ui.view.ContactInfoView;

public final class UserInfoActivityLayoutBinding implements ViewBinding {
  /**
   * The root is kept only in this private field and is exposed solely through getRoot; no public
   * field duplicates it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactInfoView contactUser;

  @NonNull
  public final BackTitleBar title;

  private UserInfoActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ContactInfoView contactUser, @NonNull BackTitleBar title) {
    this.rootView = rootView;
    this.contactUser = contactUser;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here. Attaching happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_info_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_user;
      ContactInfoView contactUser = (ContactInfoView) ViewBindings.findChildViewById(rootView, id);
      if (contactUser == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = (BackTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UserInfoActivityLayoutBinding((LinearLayout) rootView, contactUser, title);
    }
    // id holds whichever of the two ids was assigned last, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
