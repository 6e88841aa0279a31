/*
 * Draws the inner row content of the QR scan button: an icon whose drawable depends on the enabled
 * flag, a 4 dp gap, then the localized scan label.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import image.DecacornImage
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

internal class QrScanButtonContent(
    private val isEnabled: Boolean
) {

    /**
     * This is declared as a RowScope extension, so it can only be called inside a Row's content
     * lambda. The label text stays the same whether the button is enabled or not.
     */
    @Composable
    fun RowScope.Content() {
        DecacornImage(
            imageRes = if (isEnabled) {
                DrawableResources.ic_24_qr_active
            } else {
                DrawableResources.ic_24_qr_disabled
            },
            contentDescription = null,
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(stringResource(BikeStringIds.bike_home_qr_scan))
    }
}
