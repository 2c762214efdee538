// Stand-in for the NetEase IM SDK's recent contact, one conversation (the SDK is not served).
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    String getContactId();
}
