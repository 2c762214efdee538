/*
 * Binds one row of the conversation selector list: a LinearLayout root containing an avatar, its
 * FrameLayout container, a name TextView, an AppCompatRadioButton for selection and an unread
 * TextView. inflate creates the row and passes its root to bind. bind finds the five children in
 * order and either returns a holder or throws, naming the first id not found. The same root object
 * is kept in rootView_, which getRoot returns, and in the public rootView field.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.conversationkit.ui.R;

public final class SelectorViewHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final FrameLayout conversationAvatarFl;

  @NonNull
  public final TextView conversationNameTv;

  @NonNull
  public final AppCompatRadioButton conversationSelectorCb;

  @NonNull
  public final TextView conversationUnreadTv;

  /**
   * Same object as rootView_, exposed so code holding the binding can reach the row root as a
   * field.
   */
  @NonNull
  public final LinearLayout rootView;

  private SelectorViewHolderLayoutBinding(@NonNull LinearLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull FrameLayout conversationAvatarFl,
      @NonNull TextView conversationNameTv,
      @NonNull AppCompatRadioButton conversationSelectorCb,
      @NonNull TextView conversationUnreadTv, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.conversationAvatarFl = conversationAvatarFl;
    this.conversationNameTv = conversationNameTv;
    this.conversationSelectorCb = conversationSelectorCb;
    this.conversationUnreadTv = conversationUnreadTv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SelectorViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps root as the layout's own top view, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.selector_view_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorViewHolderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.conversation_avatar_fl;
      FrameLayout conversationAvatarFl = ViewBindings.findChildViewById(rootView, id);
      if (conversationAvatarFl == null) {
        break missingId;
      }

      id = R.id.conversation_name_tv;
      TextView conversationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationNameTv == null) {
        break missingId;
      }

      // The radio button is required like every other child. A layout without
      // conversation_selector_cb fails here and no holder is created.
      id = R.id.conversation_selector_cb;
      AppCompatRadioButton conversationSelectorCb = ViewBindings.findChildViewById(rootView, id);
      if (conversationSelectorCb == null) {
        break missingId;
      }

      id = R.id.conversation_unread_tv;
      TextView conversationUnreadTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnreadTv == null) {
        break missingId;
      }

      // Casts the bound view itself; a root that is not a LinearLayout throws ClassCastException
      // before any holder exists.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new SelectorViewHolderLayoutBinding((LinearLayout) rootView, avatarView,
          conversationAvatarFl, conversationNameTv, conversationSelectorCb, conversationUnreadTv,
          rootLayout);
    }
    // Reached only through a break, so id names the failed lookup. For example, it is
    // conversation_name_tv if the avatar and its container were found but the name view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
