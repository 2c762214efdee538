// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served): the tab bar host.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** Shows its navigator (the tabs). */
class MagicIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var navigator: CommonNavigator? = null
        set(value) {
            field = value
            removeAllViews()
            if (value != null) addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
}
