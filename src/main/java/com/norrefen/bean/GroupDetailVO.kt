package com.norrefen.bean

/** The circle shown by GroupDetailActivity. */
typealias GroupDetailVO = CircleDetailVO
