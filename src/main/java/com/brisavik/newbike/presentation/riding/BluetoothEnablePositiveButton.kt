/*
 * Builds a positive dialog button with the base confirm text whose click asks the system to turn
 * Bluetooth on.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class BluetoothEnablePositiveButton(
    private val fragment: RidingFragment
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringIds.base_confirm)
        // Each build makes a new click handler that holds this fragment, so the handler can reach
        // the fragment's launcher.
        positiveButton.onClick(BluetoothEnableRequestClick(fragment))
    }
}
