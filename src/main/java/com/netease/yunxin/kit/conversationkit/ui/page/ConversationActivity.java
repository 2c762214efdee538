/*
 * Shows the conversation list screen by inflating the activity layout and setting it as the
 * content view. On first creation only, it adds a new ConversationFragment to the
 * conversation_container view.
 */
package com.netease.yunxin.kit.conversationkit.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentTransaction;

import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.conversationkit.ui.R;
import com.netease.yunxin.kit.conversationkit.ui.databinding.ConversationActivityBinding;

public class ConversationActivity extends BaseActivity {

  /**
   * Kept after onCreate so the inflated views stay reachable through the binding.
   */
  private ConversationActivityBinding viewBinding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewBinding = ConversationActivityBinding.inflate(LayoutInflater.from(this));
    setContentView(viewBinding.getRoot());

    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState != null) {
      return;
    }
    ConversationFragment fragment = new ConversationFragment();
    // Places the conversation list fragment into its container.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.conversation_container, fragment);
    // commit schedules the transaction to run later rather than running it at once, so the
    // fragment is not attached yet when onCreate returns.
    transaction.commit();
  }
}
