/*
 * Zero-argument action that asks the activity's main view model to open the restricted area for
 * the request's location code, doing nothing when the request has no location.
 */
package com.kakao.t.now.here.presentation.search.location

import app.nowhere.model.RestrictAreaOpenRequest

class RestrictAreaOpenAction(private val request: RestrictAreaOpenRequest,
                             private val activity :NowHereLocationSearchActivity) : () -> Unit{

    override fun invoke() {
        request.location?.let {
            activity.mainViewModel.requestRestrictAreaOpen(it.code)
        }
    }
}
