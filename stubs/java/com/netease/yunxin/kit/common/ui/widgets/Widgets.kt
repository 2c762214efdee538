// Stand-ins for the NetEase common UI kit's widgets (the kit is not served): plain views for the kit layouts.
package com.netease.yunxin.kit.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

class BackTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class TitleBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class ContactAvatarView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)

class RoundFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class CleanableEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
