package com.norrefen.callback

import com.norrefen.bean.CommentDetailVO
import com.norrefen.bean.FilmReviewDetailVO
import com.norrefen.bean.PageVO

/** Result of a comment or reply list request: one page and its paging. */
interface ReleCommentCallback {
    fun onSuccess(list: List<CommentDetailVO>?, pageVO: PageVO?)
    fun onFailure(message: String?)
}

/** Result of a film-review detail request. */
interface FilmReviewCallback {
    fun onSuccess(detail: FilmReviewDetailVO?)
    fun onError(message: String?)
}
