/*
 * Binds one activity so its error toast can be passed anywhere a suspend (Throwable) -> Unit
 * handler is expected.
 */
package com.kakao.t.now.here.presentation.search.location

/**
 * Adapts [NowHereLocationSearchActivity.showCommonErrorToast] to a suspend error handler.
 */
internal class ShowCommonErrorToastReference(
    private val receiver: NowHereLocationSearchActivity
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        receiver.showCommonErrorToast(error)
    }
}
