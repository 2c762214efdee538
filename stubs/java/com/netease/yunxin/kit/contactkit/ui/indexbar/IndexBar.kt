// Stand-in for the NetEase contact kit's letter index bar (the kit is not served): a plain view.
package com.netease.yunxin.kit.contactkit.ui.indexbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

class IndexBar(context: Context, attrs: AttributeSet?) : View(context, attrs)
