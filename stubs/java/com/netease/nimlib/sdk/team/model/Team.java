// Stand-in for the NetEase IM SDK's team (group) record (the SDK is not served).
package com.netease.nimlib.sdk.team.model;

public interface Team {
}
