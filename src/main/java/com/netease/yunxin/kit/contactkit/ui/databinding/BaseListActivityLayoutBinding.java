/*
 * Binds the list-screen layout to typed fields: a LinearLayout root holding a contact list view, a
 * back title bar and a tips text. inflate builds the tree and hands it to bind. bind checks the
 * three children in order and throws a NullPointerException naming the first missing id. Only a
 * complete set reaches the constructor, so every field is non-null afterwards.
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

import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;
import com.netease.yunxin.kit.contactkit.ui.R;
import com.netease.yunxin.kit.contactkit.ui.view.ContactListView;

public final class BaseListActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactListView contactListView;

  @NonNull
  public final BackTitleBar title;

  @NonNull
  public final TextView tvTips;

  private BaseListActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ContactListView contactListView, @NonNull BackTitleBar title,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.contactListView = contactListView;
    this.title = title;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseListActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseListActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root. Attaching happens through addView
    // below, so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.base_list_activity_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseListActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id contact_listView, with a capital V, must match the layout id exactly. Checking it
      // first means it is the one reported if every child is absent.
      id = R.id.contact_listView;
      ContactListView contactListView = (ContactListView) ViewBindings.findChildViewById(rootView, id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = (BackTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_Tips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other type fails with ClassCastException.
      return new BaseListActivityLayoutBinding((LinearLayout) rootView, contactListView, title,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
