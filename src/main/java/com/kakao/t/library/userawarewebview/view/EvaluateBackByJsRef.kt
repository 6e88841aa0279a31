/*
 * Wraps the fragment's JavaScript back trigger as a no-argument function for any () -> Unit slot.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

internal class EvaluateBackByJsRef(
    private val receiver: UserAwareWebViewFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.triggerJsBackPressed()
    }
}
