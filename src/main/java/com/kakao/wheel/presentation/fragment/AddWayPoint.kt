package com.kakao.wheel.presentation.fragment

import strings.StringResources
import android.view.View
import extensions.toast

/**
 * The toast and hiding run only after acceptStopOver returns; if it throws, both are skipped.
 */
internal suspend fun addWayPoint(fragment: PostDispatchFragment) = with(fragment) {
    postDispatchViewModel.acceptStopOver(callViewModel.callId)
    requireContext().toast(StringResources.wheel_waiting_way_point_added_success_new)
    binding.addStopOver.visibility = View.GONE
}
