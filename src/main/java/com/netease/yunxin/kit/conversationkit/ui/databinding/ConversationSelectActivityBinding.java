/*
 * Binds the conversation selection screen: a LinearLayout root with a BackTitleBar, a
 * ConversationView and a subtitle TextView. inflate builds the tree from the layout resource and
 * passes its root to bind. bind looks up the three children in order and stops at the first absent
 * one, throwing with its resource name. Otherwise it constructs the holder, whose fields never
 * change. getRoot returns the same view that bind received.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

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
import com.netease.yunxin.kit.conversationkit.ui.R;
import com.netease.yunxin.kit.conversationkit.ui.view.ConversationView;

public final class ConversationSelectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackTitleBar conversationSelectorTitleBar;

  @NonNull
  public final ConversationView conversationSelectorView;

  @NonNull
  public final TextView conversationSubtitleTv;

  private ConversationSelectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BackTitleBar conversationSelectorTitleBar,
      @NonNull ConversationView conversationSelectorView,
      @NonNull TextView conversationSubtitleTv) {
    this.rootView = rootView;
    this.conversationSelectorTitleBar = conversationSelectorTitleBar;
    this.conversationSelectorView = conversationSelectorView;
    this.conversationSubtitleTv = conversationSubtitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root is neither attached nor
    // given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_select_activity, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps bind receiving the
    // layout's own root; inflating with true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationSelectActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first. A null result breaks out of this block with id naming the
    // missing view and skips the remaining lookups.
    missingId: {
      id = R.id.conversation_selector_title_bar;
      BackTitleBar conversationSelectorTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (conversationSelectorTitleBar == null) {
        break missingId;
      }

      id = R.id.conversation_selector_view;
      ConversationView conversationSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (conversationSelectorView == null) {
        break missingId;
      }

      id = R.id.conversation_subtitle_tv;
      TextView conversationSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubtitleTv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view of
      // another type.
      return new ConversationSelectActivityBinding((LinearLayout) rootView,
          conversationSelectorTitleBar, conversationSelectorView, conversationSubtitleTv);
    }
    // A missing child surfaces as a NullPointerException whose message carries the full resource
    // name; it ends in id/conversation_subtitle_tv when only the subtitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
