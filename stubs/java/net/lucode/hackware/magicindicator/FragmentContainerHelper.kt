// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served): follows a pager.
package net.lucode.hackware.magicindicator

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/** Moves the indicators' selection to a page, animated with the duration and interpolator set. */
class FragmentContainerHelper(private vararg val indicators: MagicIndicator) {
    private var interpolator: Interpolator = LinearInterpolator()
    private var duration = 150

    fun setInterpolator(i: Interpolator) {
        interpolator = i
    }

    fun setDuration(ms: Int) {
        duration = ms
    }

    fun handlePageSelected(position: Int) {
        indicators.forEach { it.navigator?.select(position, duration.toLong(), interpolator) }
    }
}
