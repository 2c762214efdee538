package com.norrefen.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fluent start of a screen: with(activity).to(Target::class.java).putExtra(k, v).start().
 * Each call changes this navigator and returns it.
 */
class ActivityNavigator private constructor(private val activity: Activity) {
    private var target: Class<*>? = null
    private val extras = Bundle()

    fun to(c: Class<*>): ActivityNavigator = apply { target = c }

    fun putExtra(key: String, value: String?): ActivityNavigator = apply { extras.putString(key, value) }
    fun addExtra(key: String, value: Int): ActivityNavigator = apply { extras.putInt(key, value) }

    /** Starts the target activity with the extras. */
    fun start() {
        activity.startActivity(Intent(activity, target).putExtras(extras))
    }

    /** The target is a Fragment class: a new instance with the extras as its arguments. */
    fun createFragment(): Fragment? {
        val fragment = target?.getDeclaredConstructor()?.newInstance() as? Fragment ?: return null
        fragment.arguments = Bundle(extras)
        return fragment
    }

    companion object {
        fun with(a: Activity) = ActivityNavigator(a)
    }
}
