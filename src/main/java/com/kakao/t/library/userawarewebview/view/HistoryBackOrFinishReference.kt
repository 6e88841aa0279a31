/*
 * Wraps the fragment's goBackOrFinish as a no-argument function object for use as a callback.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

internal class HistoryBackOrFinishReference(private val receiver: UserAwareWebViewFragment) :
    Function0<Unit> {
    override fun invoke() {
        receiver.goBackOrFinish()
    }
}
