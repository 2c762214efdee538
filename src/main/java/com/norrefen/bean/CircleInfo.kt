package com.norrefen.bean

/** The circle and the user's role in it ("0" member). */
class CircleInfo(val detail: GroupDetailVO?, val userRole: String?)
