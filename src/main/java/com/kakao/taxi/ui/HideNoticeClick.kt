/*
 * Click handler that hides the notice bar at once.
 */
package com.kakao.taxi.ui

import android.view.View

class HideNoticeClick(private val activity: RidingActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.viewBinding.rlNotice.visibility = View.GONE
    }
}
