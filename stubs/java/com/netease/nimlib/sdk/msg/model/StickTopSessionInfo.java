// Stand-in for the NetEase IM SDK's stick-top session record (the SDK is not served).
package com.netease.nimlib.sdk.msg.model;

public class StickTopSessionInfo {
}
