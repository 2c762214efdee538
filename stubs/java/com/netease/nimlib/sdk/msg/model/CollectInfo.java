// Stand-in for the NetEase IM SDK's collected-message record (the SDK is not served).
package com.netease.nimlib.sdk.msg.model;

public class CollectInfo {
}
