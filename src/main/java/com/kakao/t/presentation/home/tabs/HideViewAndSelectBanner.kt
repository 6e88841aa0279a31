/*
 * Hides the view on a load error, then passes the error code to the fragment's error logger.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View

class HideViewAndSelectBanner(
    private val view: View,
    private val fragment: HomeTabBaseFragment,
) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        this.view.visibility = View.GONE
        this.fragment.logFenvoVoLoadError(errorCode)
    }
}
