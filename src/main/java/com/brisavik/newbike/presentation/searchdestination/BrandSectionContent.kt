/*
 * Holds a brand and a click action, and when invoked from composition renders BrandSectionDiv with
 * both passed through unchanged.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.runtime.Composable
import com.brisavik.newbike.domain.model.Brand

internal class BrandSectionContent(
    private val brand: Brand,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        BrandSectionDiv(
            brand = brand,
            onClick = onClick,
        )
    }
}
