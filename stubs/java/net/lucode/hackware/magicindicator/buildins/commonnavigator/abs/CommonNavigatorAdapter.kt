// Stand-in for the MagicIndicator library (not served): what a CommonNavigator shows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import android.view.View

/** The tab count and each tab's title view (shown selected through View.isSelected). */
abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): View
}
