// Stand-in for the NetEase IM SDK's message attachment type (the SDK is not served).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
