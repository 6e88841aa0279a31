/*
 * Accepts a Notice2 and ignores it, as a single shared (Notice2) -> Unit callback instance.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Notice2

internal object HomeNoopNoticeHandlerB : Function1<Notice2, Unit> {
    override fun invoke(it: Notice2) {
    }
}
