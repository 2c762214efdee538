/*
 * View binding for chat_layout_fragment, whose root LinearLayout holds one required ChatView.
 * inflate delegates to bind, which finds the ChatView by ID and fails fast when it is missing.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.view.ChatView;

public final class ChatLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatView chatView;

  private ChatLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ChatView chatView) {
    this.rootView = rootView;
    this.chatView = chatView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out while id still holds the ID that was not
    // found. The code after the block turns that ID into its package:type/entry resource name for
    // the exception message.
    missingId: {
      id = R.id.chatView;
      ChatView chatView = rootView.findViewById(id);
      if (chatView == null) {
        break missingId;
      }

      return new ChatLayoutFragmentBinding((LinearLayout) rootView, chatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
