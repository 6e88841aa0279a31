package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

internal class BluetoothEnablePositiveButton(
    private val fragment: RidingFragment
) : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.base_confirm)
        // A new click handler is built on each call, holding this fragment for its launcher.
        positiveButton.onClick(BluetoothEnableRequestClick(fragment))
    }
}
