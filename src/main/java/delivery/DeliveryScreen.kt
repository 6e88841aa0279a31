/*
 * Builds the delivery-location screen in Compose: a scaffold with a back-button app bar over a
 * scrolling list that holds a search bar, a recommended-locations heading and either a spinning
 * loading indicator or one section per pickup type. DeliveryScreen reads the view model's state,
 * works out the locations and loading flag, and passes them with the click callbacks down to
 * DeliveryContent. DeliveryContent turns each map entry into a QuickPickup section, which lays out
 * one SelectPickup chip per location. One LazyListState is shared by the app bar and the list. The
 * private extension at the end maps each pickup type to its title string and icon.
 */
package delivery

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaFlatAppBar
import app.theme.colors.DeliveryColors
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocation
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations
import app.resources8.DrawableResources
import app.compose.scaffold.RenbezaScaffold
import app.resources6.StringIds
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

@Composable
internal fun DeliveryScreen(
    viewModel: LocationInfoViewModel,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onLocationClick: (QuickPickupLocation) -> Unit = {},
) {
    // Collecting the view model state here makes the screen recompose whenever the quick pickup
    // request changes, so the locations and loading flag below always match the current state.
    val state by viewModel.collectAsState()
    // Invoking the async value yields the data it holds, or null when there is none, so
    // DeliveryContent receives a nullable QuickPickupLocations.
    val locations = state.quickPickupLocationsAsync()
    // Only the Loading state sets this flag. Success or failure leaves it false, and
    // DeliveryContent then decides what to show from whether locations is null.
    val isLoading = state.quickPickupLocationsAsync is Loading<*>
    // The list state is created here, not inside DeliveryContent, so the same instance reaches
    // both the app bar's scrollState and the LazyColumn and the bar can follow the list's scroll
    // position.
    val listState = rememberLazyListState()

    // The system-bar inset padding keeps the whole scaffold clear of the status and navigation
    // bars. The scaffold's own paddingValues are then applied to the content so the list starts
    // below the top bar.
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
                            .clickable { onBackClick() },
                        contentScale = ContentScale.Inside
                    )
                },
                scrollState = listState
            )
        },
        content = { paddingValues ->
            DeliveryContent(
                locations = locations,
                isLoading = isLoading,
                modifier = Modifier.padding(paddingValues),
                onSearchClick = onSearchClick,
                onLocationClick = onLocationClick,
                listState = listState
            )
        }
    )
}

/**
 * Renders the scrolling body of the screen. When no listState is passed, as in the preview, it
 * remembers its own, so it can be used on its own.
 */
@Composable
internal fun DeliveryContent(
    locations: QuickPickupLocations?,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onSearchClick: () -> Unit = {},
    onLocationClick: (QuickPickupLocation) -> Unit = {},
    listState : LazyListState = rememberLazyListState()
) {
    // PaddingValues(16.dp, 20.dp) means 16dp on the left and right and 20dp at the top and bottom
    // of the list content, not around each item.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(16.dp, 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The search bar and the heading are always the first two items, whatever the loading or
        // data state.
        item {
            SearchPickup(onClick = onSearchClick)
        }

        item{
            QuickPickupTitle()
        }

        // Loading is checked first, so the spinner replaces the sections even if locations still
        // holds data. When not loading and locations is null, only the two fixed items show.
        if (isLoading) {
            item {
                QuickPickupLoadingSection()
            }
        } else if (locations != null) {
            // Each map entry becomes one list item, a (type, locations) pair, in the map's
            // iteration order. Each section gets 24dp of top spacing from the item above. The
            // type's title and icon ids are resolved to a string and a painter inside the item.
            items(
                items = locations.quickPickupLocationMap.toList(),
                itemContent = { (pickupType, locationList) ->
                    val (titleText, iconId) = pickupType.toPickupInfo()
                    QuickPickup(
                        title = stringResource(titleText),
                        icon = painterResource(iconId),
                        modifier = Modifier.padding(top = 24.dp),
                        quickPickupLocationList = locationList,
                        onClick = onLocationClick
                    )
                }
            )
        }
    }
}

/**
 * Stacks a full-width rounded surface above the search bar, with the bar pushed 24dp below it. The
 * tap callback is passed only to the bar.
 */
@Composable
internal fun SearchPickup(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RenbezaTheme.shapes.shape8,
            color = DeliveryColors.deliveryImageBG
        ) {
        }
        SearchPickupBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            onClick = onClick
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SearchPickupBar(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Throttle repeated taps on the search bar
    val throttledOnClick = rememberThrottled { onClick() }
    // The tap goes to the throttled wrapper, not the raw onClick. Passing onClick makes the
    // Surface clickable, and its interaction source is remembered so it stays the same across
    // recompositions.
    Surface(
        modifier = modifier,
        enabled = true,
        shape = RenbezaTheme.shapes.circle,
        color = RenbezaTheme.colors.bg,
        contentColor = RenbezaTheme.colors.neutral1,
        border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
        elevation = 0.dp,
        interactionSource = remember { MutableInteractionSource() },
        onClick = throttledOnClick
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_24_location_blue),
                modifier = Modifier.size(20.dp),
                contentDescription = "pickUpSearchBarIcon"
            )
            Text(
                text = stringResource(StringIds.rentcar_delivery_search_holder_text),
                modifier = Modifier,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral3
            )
        }
    }
}

/**
 * Shows the recommended-location heading with its description 8dp below, left-aligned across the
 * full width.
 */
@Composable
internal fun QuickPickupTitle(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.rentcar_delivery_recommended_location),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1
        )
        Text(
            text = stringResource(StringIds.rentcar_delivery_recommended_location_description),
            modifier = Modifier.padding(top = 8.dp),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1
        )
    }
}

/**
 * Shows one pickup-type section: the type's title and, 16dp below, a FlowRow of chips. The chips
 * wrap onto new lines with 4dp between them horizontally and 16dp between rows. With an empty
 * list, only the title appears.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun QuickPickup(
    title: String,
    icon: Painter,
    quickPickupLocationList: List<QuickPickupLocation>,
    modifier: Modifier = Modifier,
    onClick: (QuickPickupLocation) -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Every chip in a section reuses the section's icon. Each lambda captures its own
            // location, so a tap reports exactly the chip's location to onClick.
            quickPickupLocationList.forEach { quickPickupLocation ->
                SelectPickup(
                    icon = icon,
                    name = quickPickupLocation.name,
                    onClick = { onClick(quickPickupLocation) }
                )
            }
        }
    }
}

/**
 * Draws one borderless, pill-shaped location chip with a 16dp icon, 4dp of space, and the name.
 * Taps go through the same throttling as the search bar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SelectPickup(
    icon: Painter,
    name: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Throttle repeated taps on a pickup location
    val throttledOnClick = rememberThrottled { onClick() }
    Surface(
        modifier = modifier,
        enabled = true,
        shape = RenbezaTheme.shapes.circle,
        color = RenbezaTheme.colors.bg,
        contentColor = RenbezaTheme.colors.neutral1,
        border = null,
        elevation = 0.dp,
        interactionSource = remember { MutableInteractionSource() },
        onClick = throttledOnClick
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = icon,
                modifier = Modifier.padding(end = 4.dp).size(16.dp),
                contentDescription = null
            )
            Text(
                text = name,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1
            )
        }
    }
}

@Composable
internal fun QuickPickupLoadingSection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The angle runs linearly from 0 to 360 degrees over 1000 ms and then starts again. Since
        // 360 and 0 look the same, the icon turns smoothly at one full turn per second.
        val animatedAngle by rememberInfiniteTransition().animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing)
            )
        )

        Image(
            modifier = Modifier
                .size(48.dp)
                .rotate(degrees = animatedAngle),
            painter = painterResource(DrawableResources.ic_48_loading_gray),
            contentDescription = null
        )

        // The loading text is centred below the spinner with 8dp of space, matching the column's
        // centred alignment.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(StringIds.rentcar_delivery_recommended_loading_text),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral3,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders DeliveryContent in its loading state with null locations: the search bar, the heading
 * and the spinner.
 */
@Composable
private fun DeliveryContentPreview() {
    RenbezaTheme {
        DeliveryContent(
            locations = null,
            isLoading = true,
        )
    }
}

@Composable
private fun SearchPickupPreview() {
    RenbezaTheme {
        SearchPickup(
            onClick = {}
        )
    }
}

/**
 * With an empty list, this renders only the section title and no chips.
 */
@Composable
private fun QuickPickupContentPreview() {
    RenbezaTheme {
        QuickPickup(
            title = "공항",
            icon = painterResource(DrawableResources.ic_16_airport_black),
            quickPickupLocationList = emptyList(),
            onClick = {}
        )
    }
}

@Composable
private fun SelectPickupPreview() {
    RenbezaTheme {
        SelectPickup(
            icon = painterResource(DrawableResources.ic_16_airport_black),
            name = "공항",
            onClick = {}
        )
    }
}

@Composable
private fun DeliveryContentQuickPickupLoadingPreview() {
    RenbezaTheme {
        QuickPickupLoadingSection()
    }
}

/**
 * The when is an expression, so it must cover every Type entry. It handles TRAIN_STATION and
 * AIRPORT, and each result is destructured in DeliveryContent into a string id and a drawable id.
 */
private fun QuickPickupLocations.Type.toPickupInfo() = when (this) {
    QuickPickupLocations.Type.TRAIN_STATION -> QuickPickupContent(
        titleId = StringIds.rentcar_delivery_recommended_train_station,
        iconId = DrawableResources.ic_16_train_black
    )

    QuickPickupLocations.Type.AIRPORT -> QuickPickupContent(
        titleId = StringIds.rentcar_delivery_recommended_airport,
        iconId = DrawableResources.ic_16_airport_black
    )

}
