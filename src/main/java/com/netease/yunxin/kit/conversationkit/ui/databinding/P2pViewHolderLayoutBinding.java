/*
 * Binds one row of the peer-to-peer conversation list: a FrameLayout root with an avatar and its
 * container, last-message text, a mute icon, a name, time text and its container, and an unread
 * badge. inflate builds the row from the layout, attaches it if asked, then hands the root to
 * bind. bind resolves the eight children in a fixed order and fails on the first absent one. The
 * root is stored twice, as the private rootView_ returned by getRoot and as the public rootView
 * field, both pointing to the same FrameLayout.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.conversationkit.ui.R;

public final class P2pViewHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final FrameLayout conversationAvatarFl;

  @NonNull
  public final TextView conversationMessageTv;

  @NonNull
  public final ImageView conversationMuteIv;

  @NonNull
  public final TextView conversationNameTv;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final FrameLayout conversationTimeFl;

  @NonNull
  public final TextView conversationUnreadTv;

  /**
   * Public alias of the row root. It is set from the same cast reference as rootView_, so callers
   * can use either.
   */
  @NonNull
  public final FrameLayout rootView;

  private P2pViewHolderLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull FrameLayout conversationAvatarFl,
      @NonNull TextView conversationMessageTv, @NonNull ImageView conversationMuteIv,
      @NonNull TextView conversationNameTv, @NonNull TextView conversationTime,
      @NonNull FrameLayout conversationTimeFl, @NonNull TextView conversationUnreadTv,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.conversationAvatarFl = conversationAvatarFl;
    this.conversationMessageTv = conversationMessageTv;
    this.conversationMuteIv = conversationMuteIv;
    this.conversationNameTv = conversationNameTv;
    this.conversationTime = conversationTime;
    this.conversationTimeFl = conversationTimeFl;
    this.conversationUnreadTv = conversationUnreadTv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static P2pViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching happens in the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.p2p_view_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pViewHolderLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; the labeled block exits to the throw with id still set.
    int id;
    missingId: {
      // Order matters only for the error. If both avatar_view and conversation_unread_tv are
      // absent, the message names avatar_view, because the first break ends the search.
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

      id = R.id.conversation_message_tv;
      TextView conversationMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationMessageTv == null) {
        break missingId;
      }

      id = R.id.conversation_mute_iv;
      ImageView conversationMuteIv = ViewBindings.findChildViewById(rootView, id);
      if (conversationMuteIv == null) {
        break missingId;
      }

      id = R.id.conversation_name_tv;
      TextView conversationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationNameTv == null) {
        break missingId;
      }

      id = R.id.conversation_time;
      TextView conversationTime = ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.conversation_time_fl;
      FrameLayout conversationTimeFl = ViewBindings.findChildViewById(rootView, id);
      if (conversationTimeFl == null) {
        break missingId;
      }

      id = R.id.conversation_unread_tv;
      TextView conversationUnreadTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnreadTv == null) {
        break missingId;
      }

      // The root is not looked up by id; it is the bound view itself. A root that is not a
      // FrameLayout throws ClassCastException at this cast, before any holder is built.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new P2pViewHolderLayoutBinding((FrameLayout) rootView, avatarView,
          conversationAvatarFl, conversationMessageTv, conversationMuteIv, conversationNameTv,
          conversationTime, conversationTimeFl, conversationUnreadTv, rootLayout);
    }
    // Builds the message from the full resource name of the missing id and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
