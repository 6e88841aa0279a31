/*
 * Click handler that shows the way-point "no" toast with the fragment's context. requireContext
 * throws if the fragment is no longer attached.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import android.content.DialogInterface
import app.ui.util.toast

internal class WayPointToastListener(private val fragment: PostDispatchFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        with(fragment) {
            requireContext().toast(StringIds.wheel_postdispatch_way_point_no_toast)
        }
    }
}
