// Stand-ins for the NetEase contact kit's list and profile widgets (the kit is not served): plain layouts.
package com.netease.yunxin.kit.contactkit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ContactListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class ContactInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
