package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder
import kotlin.jvm.functions.Function1
import resources.StringResources

/**
 * Builds the confirm button of the invalid-reservation-time dialog.
 */
internal class PositiveButtonBuilder(
    private val fragment: WheelCallFragment
) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    override operator fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.wheel_confirm)
        // The click is handled through the fragment's CallViewModel.
        button.onClick(
            PositiveClickListener(fragment)
        )
    }
}
