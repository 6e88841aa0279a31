package com.kakao.t.library.integrated_search.presentation.fragment

import dialog.DialogBuilder
import resources.StringResources

/**
 * Configures the confirm button so that tapping it moves back to the previous screen.
 */
internal class PositiveButtonConfig(private val fragment: BelveRoResultFragment) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
        builder.onClick(DialogDismissAction(fragment))
    }
}
