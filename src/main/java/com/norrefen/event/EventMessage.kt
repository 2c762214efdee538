/*
 * Codes and a payload for messages passed between screens. The codes run from 100 to 120, and each
 * one is distinct.
 */
package com.norrefen.event

/**
 * EventBus payload posted between screens: a code and its data.
 */
class EventMessage(val code: Int, val data: Any?) {
    /**
     * A payload that is not a string, null included, reads as an empty string, so message is never
     * null.
     */
    val message: String get() = data as? String ?: ""

    companion object {
        const val LOGIN_EXPIRED = 100
        const val TO_HOME = 101
        const val TO_CAMPUS = 102
        const val LOGIN_IM = 103
        const val MESSAGE_COUNT = 104
        const val USER_INFO_CHANGED = 105
        const val LOGOUT = 106
        const val H5_LOGIN_SUCCESS = 107
        const val PAY_SUCCESS = 108
        const val PAY_FAIL = 109
        const val CLOSE_LOADING = 110
        const val UPDATE_CARD = 111
        const val REFRESH_INTEGRAL = 112
        const val SELECT_ACCOUNT = 113
        const val SCHOOL_SELECTED = 114
        const val CLOSE_PAGE = 115
        const val TYPE_RELOAD_REVIEWS = 116
        const val TYPE_UPDATE_REVIEW = 117
        const val TOPIC_SELECTED = 118
        const val FILM_SELECTED = 119
        const val EVENT_REFRESH_GROUP_DETAIL = 120
    }
}
