package app.common.model.api

/**
 * What posts API requests and hands their results to a callback (ApiRequest).
 */
interface ApiPresenter
