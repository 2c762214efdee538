// Stand-in for the NetEase IM SDK's message (the SDK is not served): what it carries.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public interface IMMessage {
    MsgAttachment getAttachment();
}
