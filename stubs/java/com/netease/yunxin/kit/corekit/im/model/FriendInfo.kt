// Stand-in for the NetEase UI kit's friend record (the kit is not served): the alias given to a friend.
package com.netease.yunxin.kit.corekit.im.model

class FriendInfo(val alias: String)
