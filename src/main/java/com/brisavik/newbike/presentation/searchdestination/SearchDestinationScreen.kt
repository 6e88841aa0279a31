/*
 * Lays out the destination search screen from two slices of ReturnZoneViewModel state, the
 * selected brand and the location information. Each slice is collected with collectAsState, so the
 * screen recomposes when either changes. Clicks and the measured positions of the bottom section
 * go out through the callbacks. The host supplies the map as mapContent and uses the reported
 * coordinates to place the map's logo and compass.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.ui.navigation.NavigationButtons
import com.airbnb.mvrx.compose.collectAsState
import com.brisavik.newbike.domain.model.Brand
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * The destination search screen: the map fills the screen, the back button sits on top and the
 * bottom section shows the selected brand and the address under the map's centre.
 * The map's logo and compass are placed above the bottom section.
 */
@Composable
internal fun SearchDestinationScreen(
    viewModel: ReturnZoneViewModel,
    onBack: () -> Unit,
    onSelectedBrandClick: () -> Unit,
    onMapClick: () -> Unit,
    onMapLogoPositionChanged: (LayoutCoordinates) -> Unit,
    onCompassPositionChanged: (LayoutCoordinates) -> Unit,
    mapContent: @Composable () -> Unit,
) {
    // Null while no brand is selected, which hides the brand row.
    val brand = viewModel.collectAsState { it.selectBrand }.value
    // Invoking the Async gives its value, or null when it holds none, so the title falls back to
    // empty text.
    val locationInformation = viewModel.collectAsState { it.locationInformationAsync() }.value
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first, so the back button and bottom section that follow are stacked above the
        // map.
        Box(modifier = Modifier.fillMaxSize().clickable(onClick = onMapClick)) { mapContent() }
        // Box's default alignment puts it at the top start, and systemBarsPadding keeps it clear
        // of the status bar.
        NavigationButtons.Back(
            modifier = Modifier.systemBarsPadding().padding(8.dp),
            size = 40.dp,
            onClick = onBack,
        )
        // onGloballyPositioned comes before background and padding, so the compass callback gets
        // the section's outer bounds, padding included.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .onGloballyPositioned(onCompassPositionChanged)
                .background(RenbezaTheme.colors.white1)
                .padding(20.dp),
        ) {
            // An empty, zero-size box at the top start of the padded content; only its position
            // matters, as the anchor for the map logo.
            Box(modifier = Modifier.onGloballyPositioned(onMapLogoPositionChanged))
            if (brand != null) {
                BrandSectionDiv(brand = brand, onClick = onSelectedBrandClick)
            }
            RenbezaText(
                text = locationInformation?.title.orEmpty(),
                style = RenbezaTheme.typography.title2B,
                color = RenbezaTheme.colors.neutral1,
            )
            locationInformation?.subtitle?.let {
                RenbezaText(text = it, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral3)
            }
        }
    }
}

/** The selected brand; a click opens the brand choice. */
@Composable
internal fun BrandSectionDiv(brand: Brand, onClick: () -> Unit) {
    // clickable comes before padding, so the 8dp vertical padding is part of the tap area.
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaText(text = stringResource(BikeStringIds.bike_select_vehicle) + " · " + brand.brandName)
    }
}
