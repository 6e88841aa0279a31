package com.kakao.t.library.userawarewebview.view

internal class HistoryBackRef(
    private val receiver: UserAwareWebViewFragment,
) : () -> Unit {
    /**
     * Holds only the fragment; each call runs historyBackOrFinish on it.
     */
    override fun invoke() {
        receiver.historyBackOrFinish()
    }
}
