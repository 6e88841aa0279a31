package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import kotlin.jvm.functions.Function1
import resources.StringResources

/**
 * Builds the confirm button of the invalid-reservation-time dialog.
 */
internal class PositiveButtonBuilder(
    private val fragment: WheelCallFragment
) : Function1<StandardDialogScope.DialogButtonBuilder, Unit> {

    override operator fun invoke(button: StandardDialogScope.DialogButtonBuilder) {
        button.text(StringResources.wheel_confirm)
        // The click is handled through the fragment's CallViewModel.
        button.onClick(
            PositiveClickListener(fragment)
        )
    }
}
