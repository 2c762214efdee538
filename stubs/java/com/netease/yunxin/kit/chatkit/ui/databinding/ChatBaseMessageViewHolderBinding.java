// Stand-in for the NetEase chat kit's base message row binding (the kit is not served): a container for the body.
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatBaseMessageViewHolderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout messageContainer;

    public ChatBaseMessageViewHolderBinding(@NonNull FrameLayout messageContainer) {
        this.messageContainer = messageContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return messageContainer;
    }
}
