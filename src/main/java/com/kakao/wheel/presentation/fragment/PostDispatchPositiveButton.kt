/*
 * Configures a dialog's positive button with the way-point popup's yes text and a click handler
 * that submits through the given PostDispatchFragment.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope.ButtonSpecBuilder

class PostDispatchPositiveButton(private val fragment: PostDispatchFragment) : (ButtonSpecBuilder) -> Unit{
    override fun invoke(positiveButton: ButtonSpecBuilder) {
        positiveButton.apply {
            text(StringIds.wheel_postdispatch_way_point_popup_yes)
            onClick(PositiveClickListener(fragment))
        }
    }
}
