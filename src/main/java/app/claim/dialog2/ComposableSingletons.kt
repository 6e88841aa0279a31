/*
 * Holds two composable lambdas: one shows a confirm label, and one shows the driver detail dialog
 * filled with fixed sample data.
 */
package app.claim.dialog2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model.Driver2
import app.resources8.StringIds

/**
 * Each lambda is stored once in this object, so the same instance is reused wherever it is passed.
 */
object ComposableSingletons {
    /**
     * The RowScope receiver lets this fit slots that expect row-scoped content, and the label is
     * looked up from string resources on every composition.
     */
    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    /**
     * Uses a fixed sample driver with several null fields and a close callback that does
     * nothing.
     */
    internal val lambda2: @Composable (() -> Unit) = {
        DriverDetailDialogLayout(
            driver = Driver2(
                name = "Sam Example",
                firstName = null,
                lastName = "augue",
                birthDate = null,
                publicId = "gravida",
                licenseNumber = null,
                licensePlate = null,
                vehicle = "voluptatum"
            ),
            true,
            onCloseClick = {}
        )
    }
}
