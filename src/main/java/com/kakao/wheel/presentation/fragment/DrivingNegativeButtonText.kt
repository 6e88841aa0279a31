package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder.DialogButtonBuilder
import strings.StringResources

/**
 * Only labels the button; no click action is attached here.
 */
internal object DrivingNegativeButtonText : Function1<DialogButtonBuilder, Unit> {
    override operator fun invoke(button: DialogButtonBuilder) {
        button.text(StringResources.base_no)
    }
}
