package com.kakao.t.library.userawarewebview.view

internal class EvaluateBackByJsRef(
    private val receiver: UserAwareWebViewFragment,
) : () -> Unit {
    /**
     * Holds only the fragment; each call runs evaluateBackByJS on it.
     */
    override fun invoke() {
        receiver.evaluateBackByJS()
    }
}
