/*
 * Binds the team conversation row layout to typed fields, one for each child view it needs, so
 * callers can reach them without searching again. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by id in a fixed order
 * and builds the binding only when every lookup succeeds. The root FrameLayout is stored twice, as
 * the private field returned by getRoot and as the public rootView field, and both hold the same
 * object.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.conversationkit.ui.R;

/**
 * 群聊会话
 */
public final class TeamViewHolderLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the public rootView field.
   */
  private final FrameLayout rootView_;

  public final ContactAvatarView avatarView;

  public final FrameLayout conversationAvatarFl;

  public final TextView conversationMessageTv;

  public final ImageView conversationMuteIv;

  public final TextView conversationNameTv;

  public final TextView conversationTime;

  public final FrameLayout conversationTimeFl;

  public final TextView conversationUnreadTv;

  public final FrameLayout rootView;

  private TeamViewHolderLayoutBinding(FrameLayout rootView_,
      ContactAvatarView avatarView, FrameLayout conversationAvatarFl,
      TextView conversationMessageTv, ImageView conversationMuteIv,
      TextView conversationNameTv, TextView conversationTime,
      FrameLayout conversationTimeFl, TextView conversationUnreadTv,
      FrameLayout rootView) {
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
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached anywhere.
   */
  public static TeamViewHolderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TeamViewHolderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, but
    // attachment is left to the addView below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.team_view_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails unless every listed child exists under rootView. The null checks run in declaration
   * order and stop at the first miss.
   */
  public static TeamViewHolderLayoutBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view.
    // For example, if avatar_view and conversation_avatar_fl are found but conversation_message_tv
    // is not, the exception names conversation_message_tv.
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.conversation_avatar_fl;
      FrameLayout conversationAvatarFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (conversationAvatarFl == null) {
        break missingId;
      }

      id = R.id.conversation_message_tv;
      TextView conversationMessageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conversationMessageTv == null) {
        break missingId;
      }

      id = R.id.conversation_mute_iv;
      ImageView conversationMuteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (conversationMuteIv == null) {
        break missingId;
      }

      id = R.id.conversation_name_tv;
      TextView conversationNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conversationNameTv == null) {
        break missingId;
      }

      id = R.id.conversation_time;
      TextView conversationTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.conversation_time_fl;
      FrameLayout conversationTimeFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (conversationTimeFl == null) {
        break missingId;
      }

      id = R.id.conversation_unread_tv;
      TextView conversationUnreadTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conversationUnreadTv == null) {
        break missingId;
      }

      // This cast and the one in the constructor call throw ClassCastException if the layout root
      // is not a FrameLayout.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new TeamViewHolderLayoutBinding((FrameLayout) rootView, avatarView,
          conversationAvatarFl, conversationMessageTv, conversationMuteIv, conversationNameTv,
          conversationTime, conversationTimeFl, conversationUnreadTv, rootView1);
    }
    // getResourceName returns the full resource name, in the form package:type/entry, for the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
