/*
 * Accepts the pending stop-over for the current call, then shows a success toast and hides the
 * add-stop-over button.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import android.view.View
import app.ui.util.toast

internal suspend fun addWayPoint(fragment: PostDispatchFragment) = with(fragment) {
    postDispatchViewModel.acceptStopOver(callViewModel.callId)
    requireContext().toast(StringIds.wheel_waiting_way_point_added_success_new)
    binding.addStopOver.visibility = View.GONE
}
