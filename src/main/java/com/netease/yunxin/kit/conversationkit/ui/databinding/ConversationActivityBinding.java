/*
 * Inflates or wraps the conversation activity layout and exposes its LinearLayout root and the
 * FrameLayout container inside it. Callers either use inflate, which builds the view tree and then
 * hands it to bind, or call bind on a tree they already have. Either way, bind is the only place
 * that checks the layout and builds the holder.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.conversationkit.ui.R;

public final class ConversationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout conversationContainer;

  private ConversationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout conversationContainer) {
    this.rootView = rootView;
    this.conversationContainer = conversationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the inflater uses it only for layout parameters.
    // Attaching happens by hand below, so attachToParent true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.conversation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still
    // holding the resource that was not found.
    missingId: {
      id = R.id.conversation_container;
      FrameLayout conversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ConversationActivityBinding((LinearLayout) rootView, conversationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
