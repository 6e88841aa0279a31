/*
 * A function object that makes the fragment go back in its history or finish, used as a fallback.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

internal class HistoryBackFallbackRef(
    private val receiver: UserAwareWebViewFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.goBackOrFinish()
    }
}
