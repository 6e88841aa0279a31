/*
 * Draws the older delivery screen from LocationInfoViewModel's state. It converts the older quick
 * pickup places into the built app's types for DeliveryContent, and converts a tapped place back
 * to the older QuickPickupLocation before passing it to onQuickPickupLocationClicked. The app bar
 * and the list share one LazyListState, so the bar follows the list's scroll. Back navigation and
 * place search are left to the caller's callbacks, which default to doing nothing.
 */
package com.kakao.rentcar.presentation.delivery

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources6.StringIds
import app.resources8.DrawableResources
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.rentcar.domain.entity.QuickPickupLocation
import delivery.DeliveryContent
import ui.appbar.RenbezaFlatAppBar
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocation as RentalQuickPickupLocation
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations as RentalQuickPickupLocations

/**
 * The older delivery screen: the place search bar and the quick pickup places (airports, train
 * stations), drawn with the delivery content of the built app.
 */
@Composable
fun DeliveryScreen(
    viewModel: LocationInfoViewModel,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
    onLocationSearchClicked: () -> Unit = {},
    onQuickPickupLocationClicked: (QuickPickupLocation) -> Unit = {},
) {
    // Recomposes this screen whenever the view model's state changes.
    val state by viewModel.collectAsState()
    // Null while the Async carries no value, so DeliveryContent then gets no places. Each type is
    // matched by enum name: an older type becomes the built app's type with the same name, and
    // valueOf throws if the built app has no such name. Each place keeps its id, name, lat and
    // lng.
    val locations = state.quickPickupLocationsAsync()?.let { olderLocations ->
        RentalQuickPickupLocations(
            olderLocations.quickPickupLocationMap.entries.associate { (type, list) ->
                RentalQuickPickupLocations.Type.valueOf(type.name) to list.map { RentalQuickPickupLocation(it.id, it.name, it.lat, it.lng) }
            }
        )
    }
    // Remembered across recompositions and handed to both the app bar and DeliveryContent, so one
    // scroll position drives both.
    val listState = rememberLazyListState()

    // System bar insets pad the whole scaffold, and the content is padded again by the scaffold's
    // paddingValues. The loading flag is true only while the places request is a Loading.
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaFlatAppBar(
                title = stringResource(id = StringIds.rentcar_delivery_title),
                navigationIcon = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_back_black),
                        contentDescription = "back",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable { onBackPressed() },
                        contentScale = ContentScale.Inside
                    )
                },
                scrollState = listState
            )
        },
        content = { paddingValues ->
            DeliveryContent(
                locations = locations,
                isLoading = state.quickPickupLocationsAsync is Loading<*>,
                modifier = Modifier.padding(paddingValues),
                onSearchClick = onLocationSearchClicked,
                onLocationClick = { onQuickPickupLocationClicked(QuickPickupLocation(it.id, it.name, it.lat, it.lng)) },
                listState = listState
            )
        }
    )
}
