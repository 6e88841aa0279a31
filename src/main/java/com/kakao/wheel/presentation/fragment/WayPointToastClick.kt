/*
 * Dialog click action that shows the waypoint "no" toast with the fragment's context.
 * requireContext throws if the fragment is detached.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import app.resources8.StringIds
import app.util.toast

internal class WayPointToastClick(private val fragment: PostDispatchFragment) :
    (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        toast(fragment.requireContext(), StringIds.wheel_postdispatch_way_point_no_toast)
    }
}
