/*
 * A function object that makes the fragment go back in its history or finish when invoked.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

internal class HistoryBackRef(
    private val receiver: UserAwareWebViewFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.goBackOrFinish()
    }
}
