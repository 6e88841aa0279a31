/*
 * Sets up a dialog's confirm button: it gets the common confirm label and a listener that
 * dismisses the dialog and finishes the hosting activity.
 */
package com.kakao.logistics.feature.order.routemap

import app.dialog.StandardDialogScope
import app.logistics.strings.LogisticsStringIds

internal class PositiveButtonConfig(
    private val fragment: RouteMapHomeFragment,
    private val standardDialog: StandardDialogScope,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(LogisticsStringIds.logistics_common_confirm)
        // The same dialog scope goes to the listener so that it can dismiss this dialog.
        positiveButton.onClick(
            PositiveClickListener(
                fragment = fragment,
                standardDialog = standardDialog,
            ),
        )
    }
}
