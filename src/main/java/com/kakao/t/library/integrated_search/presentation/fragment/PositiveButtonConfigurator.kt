/*
 * Works as a function object applied to a dialog button builder. It sets the shared confirm label
 * and registers a click that sets the origin.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel

/** Confirm button of the overseas dialog: falls back to the default origin. */
internal class PositiveButtonConfigurator(
    private val fragment: BelveRoConfirmFragment
) : (ButtonSpecBuilder) -> Unit {

    override fun invoke(positiveButton: ButtonSpecBuilder) {
        with(positiveButton) {
            text(StringIds.base_confirm)
            onClick {
                // This is a fixed constant from the view model, not derived from any search
                // result.
                fragment.setOrigin(BelveRoViewModel.DEFAULT_LOCATION_WHEN_OVERSEAS)
            }
        }
    }
}
