// Stand-in for the NetEase chat kit's chat panel widget (the kit is not served): a plain layout.
package com.netease.yunxin.kit.chatkit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ChatView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
