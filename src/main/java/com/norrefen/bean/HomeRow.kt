package com.norrefen.bean

/** One row of the home list: an H5 page (url) or a post of the school (rele). */
data class HomeRow(val picture: String?, val title: String?, val desc: String?, val url: String?, val rele: HomeSchoolReleVO?)
