/*
 * Binds the contact fragment layout to typed fields. The layout is a ConstraintLayout root with a
 * title bar, header and bottom LinearLayouts, a FrameLayout body and a contact list view. inflate
 * builds the tree and calls bind, which checks the five children in a fixed order. bind throws a
 * NullPointerException with the name of the first missing id. Only a complete set reaches the
 * private constructor, so all fields are non-null afterwards.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.TitleBarView;
import com.netease.yunxin.kit.contactkit.ui.R;
import com.netease.yunxin.kit.contactkit.ui.view.ContactListView;

public final class ContactFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contactBodyLayout;

  @NonNull
  public final LinearLayout contactBottomLayout;

  @NonNull
  public final LinearLayout contactHeaderLayout;

  /**
   * Spelled contactListview, with a lower-case v, following the layout id contact_listview. Other
   * bindings here use contactListView instead.
   */
  @NonNull
  public final ContactListView contactListview;

  @NonNull
  public final TitleBarView contactTitleLayout;

  private ContactFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contactBodyLayout, @NonNull LinearLayout contactBottomLayout,
      @NonNull LinearLayout contactHeaderLayout, @NonNull ContactListView contactListview,
      @NonNull TitleBarView contactTitleLayout) {
    this.rootView = rootView;
    this.contactBodyLayout = contactBodyLayout;
    this.contactBottomLayout = contactBottomLayout;
    this.contactHeaderLayout = contactHeaderLayout;
    this.contactListview = contactListview;
    this.contactTitleLayout = contactTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. addView below does the attaching, so bind gets
    // the fragment root rather than the parent.
    View root = inflater.inflate(R.layout.contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run body, bottom, header, list, then title. If, say, header and title are both
      // absent, the message names contact_header_layout, because the block exits at the first
      // null.
      id = R.id.contact_body_layout;
      FrameLayout contactBodyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactBodyLayout == null) {
        break missingId;
      }

      id = R.id.contact_bottom_layout;
      LinearLayout contactBottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactBottomLayout == null) {
        break missingId;
      }

      id = R.id.contact_header_layout;
      LinearLayout contactHeaderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactHeaderLayout == null) {
        break missingId;
      }

      id = R.id.contact_listview;
      ContactListView contactListview = (ContactListView) ViewBindings.findChildViewById(rootView, id);
      if (contactListview == null) {
        break missingId;
      }

      id = R.id.contact_title_layout;
      TitleBarView contactTitleLayout = (TitleBarView) ViewBindings.findChildViewById(rootView, id);
      if (contactTitleLayout == null) {
        break missingId;
      }

      // All five children exist at this point; the cast requires a ConstraintLayout root.
      return new ContactFragmentBinding((ConstraintLayout) rootView, contactBodyLayout,
          contactBottomLayout, contactHeaderLayout, contactListview, contactTitleLayout);
    }
    // Converts the failing id into its package:id/entry name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
