// Stand-in for the NetEase UI kit's user profile (the kit is not served).
package com.netease.yunxin.kit.corekit.im.model

class UserInfo(val name: String?, val avatar: String?)
