/*
 * Builds the in-booking car list page in Jetpack Compose, along with the pieces its list items
 * draw. CarListScreen collects the Mavericks view model state and passes the model collection, the
 * filters and the filtered car list to CarListColumnContent, whose result becomes the LazyColumn's
 * content. The screen's callbacks go into CarListColumnContent under new names. The other
 * composables draw one part each: the model picture and name, the two guide links, the horizontal
 * chip row, the empty-list message and a single car card. Selection and expansion arrive as
 * parameters, and every tap leaves through a lambda, so the fragment decides what each tap does.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

// Written for the build: the car list page CarListFragment shows (CarListScreen) and the sections
// the list's item classes in this package call (CarInfoSection, GuideInfoSection,
// CarListFilterSection, FilterItemSection, EmptyListSection, CarListItemSection). Nothing of them
// stood in the tree; worked out from the fragment's callbacks and the item classes beside them.

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.carlist.CarListItem
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.ui.util.toKoreanWonString
import coil.compose.AsyncImage
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.RentalCompany
import compose.widget.text.RenbezaText
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The callbacks are renamed on the way into CarListColumnContent. onClickManual becomes
 * onActionPrimary, onClickInsurance becomes onActionSecondary, onClickClearCarFilter becomes
 * onEmptyAction and onAutoFuelClick becomes onGuideAction. onCarClicked becomes onItemInvoke,
 * onContactClick becomes onRentalCompanyClick and onCarOptionClick becomes onItemClick.
 * onClickCarImage is the only callback the screen uses itself. A changed parameter has to be
 * followed through this mapping.
 */
@Composable
internal fun CarListScreen(
    viewModel: CarListViewModel,
    onBackClick: () -> Unit,
    onClickManual: () -> Unit,
    onClickInsurance: () -> Unit,
    onClickCarListFilter: (CarListFilter, Int) -> Unit,
    onClickClearCarFilter: () -> Unit,
    onCarClicked: (CarListItem, Int, Int) -> Unit,
    onContactClick: (RentalCompany) -> Unit,
    onCarOptionClick: (CarListItem) -> Unit,
    onAutoFuelClick: () -> Unit,
    onClickCarImage: (List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The delegated state recomposes the screen whenever the view model publishes a new state.
    val state by viewModel.collectAsState()
    // The collection can be null. Everything read from it below has to tolerate that.
    val collection = state.inventoryCarModelCollection
    // A null collection gives an empty list, so the example-images link stays hidden until the
    // collection arrives.
    val detailImageUrls = collection?.detailImageUrls.orEmpty()

    // systemBarsPadding is added to the caller's modifier, so both the top bar and the list keep
    // clear of the status and navigation bars.
    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = { BackButtonComposable(onBackClick)() },
                content = {
                    Spacer(modifier = Modifier.weight(1f))
                    // The model's example photos open only when the collection has any.
                    if (detailImageUrls.isNotEmpty()) {
                        // The tap hands the exact list that was checked above to onClickCarImage,
                        // so the callback never receives an empty list.
                        RenbezaText(
                            text = stringResource(StringIds.rentcar_carlist_example_images),
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2,
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .throttledClickable(onClick = { onClickCarImage(detailImageUrls) }),
                        )
                    }
                },
            )
        },
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
            content = CarListColumnContent(
                collection = collection,
                filters = state.carListFilters,
                carList = state.filteredCarListItems,
                onActionPrimary = onClickManual,
                onActionSecondary = onClickInsurance,
                onFilterClick = onClickCarListFilter,
                onEmptyAction = onClickClearCarFilter,
                onGuideAction = onAutoFuelClick,
                onItemInvoke = onCarClicked,
                onRentalCompanyClick = onContactClick,
                onItemClick = onCarOptionClick,
            ),
        )
    }
}

@Composable
internal fun Inventory.CarModelCollection.formatCarModelName(): String =
    stringResourceFormat(
        StringIds.rentcar_carlist_manufacturer_model,
        "manufacturer_name" to manufacturerName,
        "model_name" to modelName,
    )

/**
 * Draws the model picture above the model name, centred in a column.
 */
@Composable
internal fun CarInfoSection(
    imageUrl: String?,
    carModelName: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The picture slot is fixed at 240 by 144 dp, and Fit scales the image into it without
        // cropping. One default car drawable serves as placeholder, error and fallback image, so a
        // null URL, a slow load or a failed load all show the same picture.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(240.dp)
                .height(144.dp),
            placeholder = painterResource(DrawableResourceIds.img_car_default),
            error = painterResource(DrawableResourceIds.img_car_default),
            fallback = painterResource(DrawableResourceIds.img_car_default),
            contentScale = ContentScale.Fit,
        )
        RenbezaText(
            text = carModelName,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
    }
}

/**
 * onFirst opens the usage guide (manual), onSecond the insurance information.
 */
@Composable
internal fun GuideInfoSection(
    modifier: Modifier = Modifier,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
) {
    // The two links sit 16 dp apart. Like every tap on this page, each goes through
    // throttledClickable.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        RenbezaText(
            text = stringResource(StringIds.rentcar_carlist_guide_info),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.throttledClickable(onClick = onFirst),
        )
        RenbezaText(
            text = stringResource(StringIds.rentcar_carlist_see_insurance_info),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.throttledClickable(onClick = onSecond),
        )
    }
}

/**
 * Builds the per-index chip content once from the filters and the callback. The LazyRow then calls
 * it for each index. The selection callback receives both the filter and its position. An empty
 * list still yields a row that is padded but has no chips.
 */
@Composable
internal fun CarListFilterSection(
    items: List<CarListFilter>,
    modifier: Modifier = Modifier,
    onItemSelected: (CarListFilter, Int) -> Unit,
) {
    val content = CarListItemContent(items, onItemSelected)
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the index is handed in. CarListItemContent looks the filter up in items, so both
        // must come from the same list.
        items(count = items.size) { index -> content(this, index) }
    }
}

/**
 * The modifier order matters. Clipping comes first, so the background, the border and the click
 * ripple all follow the chip shape. Padding comes last, so the inner 12 by 6 dp belongs to the
 * tappable and bordered area.
 */
@Composable
internal fun FilterItemSection(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A selected chip is filled with the primary colour; an unselected one is outlined.
    val shape = RenbezaTheme.shapes.shape4
    // Text colour follows selection: white on the primary fill, neutral on bg2. The neutral6
    // border is drawn in both states.
    RenbezaText(
        text = text,
        color = if (selected) RenbezaTheme.colors.white1 else RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body2,
        modifier = Modifier
            .clip(shape)
            .background(if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.bg2, shape)
            .border(BorderStroke(1.dp, RenbezaTheme.colors.neutral6), shape)
            .throttledClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/**
 * Shown when the selected filters leave no car; the action clears them.
 */
@Composable
internal fun EmptyListSection(
    modifier: Modifier = Modifier,
    onAction: () -> Unit,
) {
    // Stacks the message and the clear action 5 dp apart. Only the second line is tappable.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        RenbezaText(
            text = stringResource(StringIds.rentcar_select_car_no_vehicle_want),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(5.dp))
        RenbezaText(
            text = stringResource(StringIds.rentcar_select_car_remove_selected_filter),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.throttledClickable(onClick = onAction),
        )
    }
}

/**
 * One car of the list: its rental company (onRentalCompanyClick), year, fuel and seats, its
 * labels, the price, and its options, listed in full while isExpanded (onItemClick toggles).
 * Tapping the row chooses the car (onClick); the auto-fuel label opens its guide (onGuideAction).
 */
@Composable
internal fun CarListItemSection(
    modifier: Modifier = Modifier,
    item: CarListItem,
    isExpanded: Boolean,
    onClick: () -> Unit,
    onRentalCompanyClick: () -> Unit,
    onItemClick: () -> Unit,
    onGuideAction: () -> Unit,
) {
    // The context is needed because the fuel and option display names and the won formatting take
    // a Context rather than reading composition locals.
    val context = LocalContext.current
    val car = item.car
    // The whole card is rounded, bordered and tappable. The company name, the auto-fuel label and
    // the options line inside it carry click handlers of their own.
    Column(
        modifier = modifier
            .clip(RenbezaTheme.shapes.shape16)
            .border(BorderStroke(1.dp, RenbezaTheme.colors.neutral6), RenbezaTheme.shapes.shape16)
            .throttledClickable(onClick = onClick)
            .padding(16.dp),
    ) {
        RenbezaText(
            text = car.rentalCompany.name,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.throttledClickable(onClick = onRentalCompanyClick),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Joins three parts with " · ": the display model year, the fuel name and the seats text,
        // where n is filled with car.seater. Parts A, B and C read "A · B · C".
        RenbezaText(
            text = listOf(
                car.displayModelYear,
                car.fuelType.getDisplayName(context),
                stringResourceFormat(StringIds.rentcar_carlist_passengers, "n" to car.seater),
            ).joinToString(" · "),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        // Each label appears only when its flag is set, with 6 dp between the labels shown. With
        // no flag set the row has no children.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            if (item.isShowLowestLabel) {
                RenbezaText(
                    text = stringResource(StringIds.rentcar_carlist_label_lowest),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body2,
                )
            }
            if (car.isLatestModelYear) {
                RenbezaText(
                    text = stringResource(StringIds.rentcar_carlist_label_latest_model),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
            }
            if (car.isFuelAutoPayment) {
                RenbezaText(
                    text = stringResource(StringIds.rentcar_carlist_label_auto_fuel),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                    modifier = Modifier.throttledClickable(onClick = onGuideAction),
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The insurance label texts are joined with the default ", " separator. weight(1f)
            // gives this text all the width the prices leave, which pushes the prices to the end
            // of the row.
            RenbezaText(
                text = item.insuranceLabels.joinToString { it.text },
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
                modifier = Modifier.weight(1f),
            )
            // Only when isVisibleOriginPrice is set is the original minimum fare shown, in the
            // lighter neutral4, 6 dp before the final price.
            if (item.isVisibleOriginPrice) {
                RenbezaText(
                    text = item.minFare.originMinFare.toKoreanWonString(context).toString(),
                    color = RenbezaTheme.colors.neutral4,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(6.dp))
            }
            // The final price is always shown, in the headline style, as a won string.
            RenbezaText(
                text = item.finalPrice.toKoreanWonString(context).toString(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
            )
        }
        // A car with no options draws neither this line nor its 8 dp spacer. Collapsed, it shows a
        // short fixed text; expanded, it shows every option name joined with ", ".
        if (car.options.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = if (isExpanded) {
                    car.options.joinToString { it.getDisplayName(context) }
                } else {
                    stringResource(StringIds.rentcar_carlist_car_option_short)
                },
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
                modifier = Modifier.throttledClickable(onClick = onItemClick),
            )
        }
    }
}
