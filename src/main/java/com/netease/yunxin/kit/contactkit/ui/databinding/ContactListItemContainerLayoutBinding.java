/*
 * Wraps a FrameLayout container layout that has no child views with ids, so the binding holds only
 * the root. bind looks up no children; it only checks for null and casts.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.contactkit.ui.R;

public final class ContactListItemContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ContactListItemContainerLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the inflated FrameLayout when
    // asked to.
    View root = inflater.inflate(R.layout.contact_list_item_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemContainerLayoutBinding bind(@NonNull View rootView) {
    // This is the only check bind can make without child ids. A null root throws a
    // NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a FrameLayout.
    return new ContactListItemContainerLayoutBinding((FrameLayout) rootView);
  }
}
