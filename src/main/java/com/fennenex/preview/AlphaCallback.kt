/*
 * Listener with two events: an alpha value change, and close.
 */
package com.fennenex.preview

interface AlphaCallback {
    fun onChangeAlphaCallback(alpha: Float)

    fun onChangeClose()
}
