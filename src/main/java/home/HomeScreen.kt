/*
 * Builds the rent-a-car home as one scrolling column from two Mavericks states: the home data of
 * HomeViewModel and the driver registration state of RegisterDriverInfoViewModel. Until the home
 * data arrives, only an error row can show, and only after a failed load. Once it is there, the
 * sections follow in a fixed order: products, the driver-registration prompt, active bookings,
 * saved searches, banners, then the explore suggestions, which come from a separate async. Every
 * row is a HomeRow, and each tap is handed to the matching callback with the item it shows.
 */
package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources6.StringIds
import app.ui.navigation.NavigationButtons
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.common.presentation.home.HomeState
import com.kakao.rentcar.common.presentation.home.HomeViewModel
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.EventBanner
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.Home
import compose.widget.text.RenbezaText
import driver.registration.RegisterDriverInfoViewModel
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The rent-a-car home: the three products (Jeju airport, delivery, car sharing), the bookings in
 * use, the saved searches, the banners and the browsing suggestions. Every tap goes out through
 * the callbacks; the state comes from the fragment's view models.
 */
@Composable
internal fun HomeScreen(
    finishAction: () -> Unit,
    clickDeliveryAction: () -> Unit,
    jejuClickLambda: () -> Unit,
    eventBannerClickLambda: (EventBanner) -> Unit,
    affordanceBannerClickLambda: (Home.AffordanceBanner) -> Unit,
    activeBookingClickLambda: (Home.ActiveBooking) -> Unit,
    showLoadingLambda: () -> Unit,
    historyClickLambda: (CarModelSearchHistory) -> Unit,
    removeAllHistoriesLambda: () -> Unit,
    clickSharingAction: () -> Unit,
    registerDriverAction: () -> Unit,
    clickExploreAction: (Explore, Explore.CarModel) -> Unit,
    setStatusBarDarkTone: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel = mavericksViewModel(),
    registerDriverInfoViewModel: RegisterDriverInfoViewModel = mavericksViewModel(),
) {
    // Both states are collected as Compose state, so any change in either view model recomposes
    // the whole screen.
    val state: HomeState by viewModel.collectAsState()
    val driverState: RegisterDriverInfoState by registerDriverInfoViewModel.collectAsState()

    // The home has a light app bar, so the status bar icons are dark.
    LaunchedEffect(Unit) { setStatusBarDarkTone(true) }

    // The scaffold carries the flat app bar, whose close button calls finishAction; the column
    // below is its content.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = { NavigationButtons.Close(onClick = finishAction) },
                title = stringResource(StringIds.rentcar_product_name),
            )
        },
    ) {
        // The whole content scrolls vertically, and the 20dp side padding applies to every
        // section.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        ) {
            // homeAsync() gives the home data only when the async holds a value; otherwise it is
            // null.
            val home = state.homeAsync()
            // Without home data the column stops here. It shows the temporary-error row only when
            // the load has failed, and nothing at all while the load is pending or not yet
            // started.
            if (home == null) {
                if (state.homeAsync is Fail) {
                    HomeRow(stringResource(StringIds.rentcar_home_temporary_error))
                }
                return@Column
            }

            // The three products always show in this order, each row with its own callback.
            ProductRow(home.product.jejuAirport.title, home.product.jejuAirport.subTitle, jejuClickLambda)
            ProductRow(home.product.delivery.title, home.product.delivery.subTitle, clickDeliveryAction)
            ProductRow(home.product.carSharing.title, home.product.carSharing.subTitle, clickSharingAction)

            // Only an explicit false shows the registration prompt. A driver state that is not
            // loaded yet gives null and shows nothing, and so does a fully registered driver.
            if (driverState.driverAsync()?.isAllRegistered == false) {
                HomeRow(stringResource(StringIds.rentcar_home_require_driver_register), onClick = registerDriverAction)
            }

            // The reserved-cars title is drawn only when there is at least one active booking.
            // Each booking row shows the car model above the pickup place.
            if (home.activeBookings.isNotEmpty()) {
                SectionTitle(stringResource(StringIds.rentcar_home_reserved_cars))
                home.activeBookings.forEach { booking ->
                    HomeRow(
                        title = booking.carModelName,
                        subTitle = booking.pickupLocationName,
                        onClick = { activeBookingClickLambda(booking) },
                    )
                }
            }

            // Saved searches show only when the state allows search history and at least one
            // history exists. The delete-all text clears them through the callback.
            if (state.useSearchHistory && home.carModelSearchHistories.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // weight(1f) lets the title take the free width, which pushes delete-all to
                    // the end of the row.
                    SectionTitle(stringResource(StringIds.rentcar_home_continue_browsing), Modifier.weight(1f))
                    RenbezaText(
                        text = stringResource(StringIds.rentcar_home_delete_all),
                        modifier = Modifier
                            .clickable(onClick = removeAllHistoriesLambda)
                            .padding(top = 24.dp, bottom = 8.dp),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                    )
                }
                // Unlike HistoryItem, these rows show only the local dates of pickup and dropoff,
                // joined with a tilde.
                home.carModelSearchHistories.forEach { history ->
                    HomeRow(
                        title = history.pickupLocationName,
                        subTitle = "${history.pickupDatetime.toLocalDate()} ~ ${history.dropoffDatetime.toLocalDate()}",
                        onClick = { historyClickLambda(history) },
                    )
                }
            }

            // Affordance banners come first, then event banners, both without a section title. An
            // affordance banner shows its contents as the title and has no subtitle.
            home.affordanceBanners.forEach { banner ->
                HomeRow(banner.contents, onClick = { affordanceBannerClickLambda(banner) })
            }
            home.eventBanners.forEach { banner ->
                HomeRow(banner.title, banner.subTitle, onClick = { eventBannerClickLambda(banner) })
            }

            // An explore list that is not loaded or is empty shows no section. Otherwise every car
            // model of every explore becomes its own row, with the explore title as its subtitle.
            state.exploreAsync()?.takeIf { it.isNotEmpty() }?.let { explores ->
                SectionTitle(stringResource(StringIds.rentcar_home_look_around_text))
                explores.forEach { explore ->
                    explore.carModels.forEach { carModel ->
                        HomeRow(
                            title = carModel.title,
                            subTitle = explore.title,
                            onClick = { clickExploreAction(explore, carModel) },
                        )
                    }
                }
            }
            // Bottom space so the last row does not end flush with the scroll end.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Bold section heading with 24dp above and 8dp below. The caller's modifier is padded, so a weight
 * given to it is kept.
 */
@Composable
private fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    RenbezaText(
        text = text,
        modifier = modifier.padding(top = 24.dp, bottom = 8.dp),
        style = RenbezaTheme.typography.body1B,
        color = RenbezaTheme.colors.neutral1,
    )
}

/**
 * A product is a plain HomeRow that always has a subtitle and a tap.
 */
@Composable
private fun ProductRow(title: String, subTitle: String, onClick: () -> Unit) {
    HomeRow(title = title, subTitle = subTitle, onClick = onClick)
}

/**
 * A row is clickable only when onClick is given, so a row such as the error text takes no taps. A
 * null or empty subtitle draws only the title.
 */
@Composable
private fun HomeRow(title: String, subTitle: String? = null, onClick: (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(vertical = 12.dp),
    ) {
        RenbezaText(text = title, style = RenbezaTheme.typography.body1B, color = RenbezaTheme.colors.neutral1)
        if (!subTitle.isNullOrEmpty()) {
            RenbezaText(text = subTitle, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral3)
        }
    }
}
