/*
 * Accepts a Notice2 and does nothing, as one shared no-op (Notice2) -> Unit callback.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Notice2

internal object HomeNoopNoticeHandlerA : Function1<Notice2, Unit> {
    override fun invoke(it: Notice2) {
    }
}
