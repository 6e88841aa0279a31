/*
 * Sets up a dialog's positive button with the shared confirm label, and its click sets the
 * fragment's origin to BelveRoViewModel.DEFAULT_LOCATION_WHEN_OVERSEAS.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.resources8.StringIds

import app.dialog.StandardDialogScope

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel

internal class ConfirmDialogBuilder(
    private val fragment: BelveRoConfirmFragment
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.apply {
            text(StringIds.base_confirm)
            onClick {
                fragment.setOrigin(BelveRoViewModel.DEFAULT_LOCATION_WHEN_OVERSEAS)
            }
        }
    }
}
