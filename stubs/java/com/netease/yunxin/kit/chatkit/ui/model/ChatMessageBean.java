// Stand-in for the NetEase chat kit's message list item (the kit is not served).
package com.netease.yunxin.kit.chatkit.ui.model;

import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;

public class ChatMessageBean {
    private final IMMessageInfo messageData;

    public ChatMessageBean(IMMessageInfo messageData) {
        this.messageData = messageData;
    }

    public IMMessageInfo getMessageData() {
        return messageData;
    }
}
