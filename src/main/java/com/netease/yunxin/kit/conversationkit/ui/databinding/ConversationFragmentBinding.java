/*
 * Binds the conversation fragment layout: a ConstraintLayout root holding a divider view, a
 * network error TextView, a TitleBarView and a ConversationView, each exposed as a final field.
 * Both inflate overloads end in bind. bind looks up the four children in a fixed order and either
 * builds the holder or throws, naming the first id it could not find. The private constructor sets
 * the fields once, so a binding refers to exactly one view tree.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.TitleBarView;
import com.netease.yunxin.kit.conversationkit.ui.R;
import com.netease.yunxin.kit.conversationkit.ui.view.ConversationView;

public final class ConversationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View conversationLine;

  @NonNull
  public final TextView conversationNetworkErrorTv;

  @NonNull
  public final TitleBarView conversationTitleBar;

  @NonNull
  public final ConversationView conversationView;

  private ConversationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View conversationLine, @NonNull TextView conversationNetworkErrorTv,
      @NonNull TitleBarView conversationTitleBar, @NonNull ConversationView conversationView) {
    this.rootView = rootView;
    this.conversationLine = conversationLine;
    this.conversationNetworkErrorTv = conversationNetworkErrorTv;
    this.conversationTitleBar = conversationTitleBar;
    this.conversationView = conversationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the view that failed.
    int id;
    missingId: {
      id = R.id.conversation_line;
      View conversationLine = ViewBindings.findChildViewById(rootView, id);
      if (conversationLine == null) {
        break missingId;
      }

      // Example: if conversation_line is found but conversation_network_error_tv is not, the break
      // leaves id at the second resource and the title bar and conversation view lookups never
      // run.
      id = R.id.conversation_network_error_tv;
      TextView conversationNetworkErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationNetworkErrorTv == null) {
        break missingId;
      }

      id = R.id.conversation_title_bar;
      TitleBarView conversationTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleBar == null) {
        break missingId;
      }

      id = R.id.conversation_view;
      ConversationView conversationView = ViewBindings.findChildViewById(rootView, id);
      if (conversationView == null) {
        break missingId;
      }

      return new ConversationFragmentBinding((ConstraintLayout) rootView, conversationLine,
          conversationNetworkErrorTv, conversationTitleBar, conversationView);
    }
    // getResourceName returns the full package:type/entry form, so the message in that example
    // ends in id/conversation_network_error_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
