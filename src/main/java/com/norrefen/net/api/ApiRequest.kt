package com.norrefen.net.api

import app.common.model.api.ApiPresenter

/**
 * Posts one API request per call and routes its result to callback.
 */
class ApiRequest(val callback: Any) : ApiPresenter {
    val api: ApiPresenter get() = this
}
