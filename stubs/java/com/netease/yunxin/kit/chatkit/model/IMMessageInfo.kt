// Stand-in for the NetEase chat kit's message wrapper (the kit is not served).
package com.netease.yunxin.kit.chatkit.model

import com.netease.nimlib.sdk.msg.model.IMMessage

class IMMessageInfo(val message: IMMessage)
