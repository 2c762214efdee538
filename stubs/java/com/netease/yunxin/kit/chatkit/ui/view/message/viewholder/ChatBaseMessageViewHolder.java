// Stand-in for the NetEase chat kit's base message row (the kit is not served): subclasses add their body.
package com.netease.yunxin.kit.chatkit.ui.view.message.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;

public abstract class ChatBaseMessageViewHolder extends RecyclerView.ViewHolder {
    protected final ViewGroup parent;
    protected ChatMessageBean currentMessage;
    private final ChatBaseMessageViewHolderBinding baseBinding;

    public ChatBaseMessageViewHolder(ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding.getRoot());
        baseBinding = binding;
        parent = binding.getRoot();
        addContainer();
    }

    public abstract void addContainer();

    public ViewGroup getContainer() {
        return baseBinding.messageContainer;
    }

    public void bindData(ChatMessageBean message, ChatMessageBean preMessage) {
        currentMessage = message;
    }
}
