// Stand-in for the NetEase conversation kit's list widget (the kit is not served): a layout holding the rows.
package com.netease.yunxin.kit.conversationkit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ConversationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
