/*
 * Binds the contact selector screen to typed fields: a LinearLayout root with a contact list view,
 * a RecyclerView of selected entries and a back title bar. bind checks the list, the selected
 * list, then the title, in that order. The first missing one ends in a NullPointerException
 * carrying its id name. Otherwise the constructor stores all three with the root.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;
import com.netease.yunxin.kit.contactkit.ui.R;
import com.netease.yunxin.kit.contactkit.ui.view.ContactListView;

public final class ContactSelectorActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactListView contactListView;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final BackTitleBar title;

  private ContactSelectorActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ContactListView contactListView, @NonNull RecyclerView rvSelected,
      @NonNull BackTitleBar title) {
    this.rootView = rootView;
    this.contactListView = contactListView;
    this.rvSelected = rvSelected;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSelectorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSelectorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only provides layout params. Attaching is done by addView so bind receives the
    // selector's root.
    View root = inflater.inflate(R.layout.contact_selector_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSelectorActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids contact_listView and title also appear in the base list layout. Each lookup
      // searches only under this rootView, so views with the same id in other layouts are never
      // matched.
      id = R.id.contact_listView;
      ContactListView contactListView = (ContactListView) ViewBindings.findChildViewById(rootView, id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = (BackTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ContactSelectorActivityLayoutBinding((LinearLayout) rootView, contactListView,
          rvSelected, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
