/*
 * Binds the contact activity layout to typed fields: a LinearLayout root whose only required child
 * is a FrameLayout container. bind fails with a NullPointerException naming the container's id if
 * it is absent; otherwise it stores the container with the root.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.contactkit.ui.R;

public final class ContactActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found below the root by id; bind guarantees it is non-null.
   */
  @NonNull
  public final FrameLayout contactFragmentContainer;

  private ContactActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactFragmentContainer) {
    this.rootView = rootView;
    this.contactFragmentContainer = contactFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is done by addView so bind receives this
    // layout's root.
    View root = inflater.inflate(R.layout.contact_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.contact_fragment_container;
      FrameLayout contactFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactFragmentContainer == null) {
        break missingId;
      }

      // Reached only when the container exists; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ContactActivityBinding((LinearLayout) rootView, contactFragmentContainer);
    }
    // The single lookup is the only way to get here, so the message always names
    // contact_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
