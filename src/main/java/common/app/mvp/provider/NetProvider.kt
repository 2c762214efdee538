package common.app.mvp.provider

/** Told when a request starts. */
interface NetProvider {
    fun onRequestStart()
}
