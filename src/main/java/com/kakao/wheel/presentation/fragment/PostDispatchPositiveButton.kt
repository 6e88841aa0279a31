package com.kakao.wheel.presentation.fragment

import a20.StringResources
import ay.DialogBuilder.DialogButtonBuilder

/**
 * Keeps the fragment so the click handler can reach its lifecycle scope and context.
 */
class PostDispatchPositiveButton(private val fragment: PostDispatchFragment) : (DialogButtonBuilder) -> Unit{
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.apply {
            text(StringResources.wheel_postdispatch_way_point_popup_yes)
            onClick(PositiveClickListener(fragment))
        }
    }
}
