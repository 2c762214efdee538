/*
 * Binds the contact list view layout to typed fields: a ConstraintLayout root with a RecyclerView
 * and an index bar. bind looks up the list, then the index bar. It throws a NullPointerException
 * named after the first missing id; otherwise it stores both with the root.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.contactkit.ui.R;
import com.netease.yunxin.kit.contactkit.ui.indexbar.IndexBar;

public final class ContactListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final IndexBar indexBar;

  private ContactListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contactList, @NonNull IndexBar indexBar) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.indexBar = indexBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only. Attaching goes through addView, so bind always
    // gets this layout's root.
    View root = inflater.inflate(R.layout.contact_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id contactList is camelCase in the layout and must match exactly. The recycler is
      // checked before the index bar, so it is reported first when both are missing.
      id = R.id.contactList;
      RecyclerView contactList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.index_bar;
      IndexBar indexBar = (IndexBar) ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      // Both children were found; the cast needs a ConstraintLayout root.
      return new ContactListViewBinding((ConstraintLayout) rootView, contactList, indexBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
