package com.netease.yunxin.kit.conversationkit.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import b.n.a.a;
import b.n.a.c0;

import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.conversationkit.ui.R;
import com.netease.yunxin.kit.conversationkit.ui.databinding.ConversationActivityBinding;

public class ConversationActivity extends BaseActivity {

  private ConversationActivityBinding viewBinding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view is set first so conversation_container is in the view hierarchy before the
    // fragment is placed.
    viewBinding = ConversationActivityBinding.inflate(LayoutInflater.from(this));
    setContentView(viewBinding.getRoot());

    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // A new fragment is created on every call, even when savedInstanceState is not null.
    ConversationFragment fragment = new ConversationFragment();
    // Places the conversation list fragment into its container.
    c0 transaction = new a(supportFragmentManager);
    transaction.b(R.id.conversation_container, fragment);
    transaction.f();
  }
}
