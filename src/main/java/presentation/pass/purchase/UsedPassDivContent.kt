/*
 * Passes title, subtitle and expiryDate straight to UsedPassDiv as passName, passBenefit and
 * passExpiredDateTime, adding nothing else to the column.
 */
package presentation.pass.purchase

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.ZonedDateTime

/**
 * Dialog content showing the used pass summary at full width.
 */
@Composable
internal fun ColumnScope.UsedPassDivContent(
    title: String,
    subtitle: String,
    expiryDate: ZonedDateTime
) {
    // The caller cannot supply a modifier, so the width is always fillMaxWidth and any spacing
    // must come from the surrounding column.
    UsedPassDiv(
        passName = title,
        passBenefit = subtitle,
        passExpiredDateTime = expiryDate,
        modifier = Modifier.fillMaxWidth()
    )
}
