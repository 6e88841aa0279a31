/*
 * Wraps the fragment's loadAdView as a plain (ViewGroup) -> Unit function and passes the given
 * container through unchanged.
 */
package com.kakao.t.library.integrated_search.presentation.result

import android.view.ViewGroup

private class LoadAdReference(
    private val receiver: BelveRoResultFragment
) : (ViewGroup) -> Unit {
    override fun invoke(container: ViewGroup) {
        receiver.loadAdView(container)
    }

}
