package com.kakao.wheel.presentation.fragment

import strings.StringResources
import android.content.DialogInterface
import ui.toast

internal class WayPointToastListener(private val fragment: PostDispatchFragment) : (DialogInterface) -> Unit {
    /**
     * Declining the stop-over only shows a toast and sends no request.
     */
    override fun invoke(it: DialogInterface) {
        with(fragment) {
            requireContext().toast(StringResources.wheel_postdispatch_way_point_no_toast)
        }
    }
}
