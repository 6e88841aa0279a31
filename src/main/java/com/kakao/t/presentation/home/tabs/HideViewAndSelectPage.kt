/*
 * Each time it is invoked, hides the given view and passes the received integer to the fragment's
 * logFenvoVoLoadError.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.core.view.isGone

internal class HideViewAndSelectPage(
    private val view: View,
    private val fragment: HomeTabBaseFragment
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        view.isGone = true
        fragment.logFenvoVoLoadError(it)
    }
}
