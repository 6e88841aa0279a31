package com.kakao.t.library.integrated_search.presentation.fragment

import resources.StringResources

import dialog.DialogBuilder

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel

internal class ConfirmDialogBuilder(
    private val fragment: BelveRoConfirmFragment
) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
    /**
     * The positive button is labelled with the base confirm text.
     */
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.apply {
            text(StringResources.base_confirm)
            // On click, the origin is set to the overseas default location.
            onClick {
                fragment.applyOrigin(BelveRoViewModel.DEFAULT_LOCATION_WHEN_OVERSEAS)
            }
        }
    }
}
