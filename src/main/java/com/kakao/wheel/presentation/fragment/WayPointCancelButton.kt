package com.kakao.wheel.presentation.fragment

import strings.StringResources
import dialog.DialogBuilder

/**
 * Negative answer to the stop-over prompt; tapping it shows the decline toast.
 */
internal class WayPointCancelButton(private val fragment: PostDispatchFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        with(builder) {
            text(StringResources.wheel_postdispatch_way_point_popup_no)
            onClick(WayPointToastListener(fragment))
        }
    }
}
