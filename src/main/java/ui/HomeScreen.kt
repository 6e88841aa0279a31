/*
 * Collects HomeState from HomeViewModel and lays out a scrolling column under a flat app bar whose
 * close icon calls finishAction. Until the home value exists, at most an error row appears. After
 * that, the product rows, bookings, search histories and banners are drawn in that order through
 * the private SectionTitle and HomeRow. The screen changes no state itself; every tap hands its
 * item to the matching callback.
 */
package ui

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
import com.kakao.rentcar.domain.entity.EventBanner
import com.kakao.rentcar.domain.entity.Home
import com.kakao.rentcar.presentation.home.HomeState
import com.kakao.rentcar.presentation.home.HomeViewModel
import compose.widget.text.RenbezaText
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The older rent-a-car home: the Jeju airport and delivery products, the bookings in use, the
 * saved searches and the banners. Every tap goes out through the callbacks; the state comes from
 * the home activity's view model.
 */
@Composable
fun HomeScreen(
    modifier: Modifier,
    finishAction: () -> Unit,
    clickDeliveryAction: () -> Unit,
    jejuClickAction: () -> Unit,
    eventBannerClickAction: (EventBanner) -> Unit,
    affordanceBannerClickAction: (Home.AffordanceBanner) -> Unit,
    activeBookingClickAction: (Home.ActiveBooking) -> Unit,
    showLoadingAction: () -> Unit,
    historyClickAction: (Home.CarModelSearchHistory) -> Unit,
    removeAllHistoriesAction: () -> Unit,
    setStatusBarDarkTone: (Boolean) -> Unit,
    viewModel: HomeViewModel = mavericksViewModel(),
) {
    // The state is delegated, so each new HomeState recomposes the screen.
    val state: HomeState by viewModel.collectAsState()

    // The home has a light app bar, so the status bar icons are dark. The first load shows the
    // progress until the home arrives.
    LaunchedEffect(Unit) {
        setStatusBarDarkTone(true)
        // This is checked once, at first composition: the loading callback runs only when there is
        // no home value yet.
        if (state.homeAsync() == null) showLoadingAction()
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = { NavigationButtons.Close(onClick = finishAction) },
                title = stringResource(StringIds.rentcar_product_name),
            )
        },
    ) {
        // The column scrolls vertically with a remembered scroll state, and everything below is
        // built inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        ) {
            val home = state.homeAsync()
            if (home == null) {
                // Without a home value, an error row shows only when the load failed. While
                // loading, the column stays empty, and return@Column ends it before the sections.
                if (state.homeAsync is Fail) {
                    HomeRow(stringResource(StringIds.rentcar_home_temporary_error))
                }
                return@Column
            }

            // The two product rows come first and always show once the home exists.
            HomeRow(stringResource(StringIds.rentcar_home_jeju_title), stringResource(StringIds.rentcar_home_jeju_subtitle), jejuClickAction)
            HomeRow(stringResource(StringIds.rentcar_home_delivey_title), stringResource(StringIds.rentcar_home_delivey_subtitle), clickDeliveryAction)

            // Section titles and their rows appear only for non-empty lists.
            if (home.activeBookings.isNotEmpty()) {
                SectionTitle(stringResource(StringIds.rentcar_home_reserved_cars))
                home.activeBookings.forEach { booking ->
                    HomeRow(
                        title = booking.carModelName,
                        subTitle = booking.pickupLocationName,
                        onClick = { activeBookingClickAction(booking) },
                    )
                }
            }

            if (home.carModelSearchHistories.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The title takes the remaining width, so the delete-all text sits at the end.
                    // That text has the same 24.dp top and 8.dp bottom padding as SectionTitle, so
                    // both line up on one line.
                    SectionTitle(stringResource(StringIds.rentcar_home_continue_browsing), Modifier.weight(1f))
                    RenbezaText(
                        text = stringResource(StringIds.rentcar_home_delete_all),
                        modifier = Modifier
                            .clickable(onClick = removeAllHistoriesAction)
                            .padding(top = 24.dp, bottom = 8.dp),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                    )
                }
                home.carModelSearchHistories.forEach { history ->
                    HomeRow(
                        title = history.pickupLocationName,
                        subTitle = "${history.pickupDatetime.toLocalDate()} ~ ${history.dropoffDatetime.toLocalDate()}",
                        onClick = { historyClickAction(history) },
                    )
                }
            }

            // Affordance banners show only their contents, while event banners also show their
            // subtitle.
            home.affordanceBanners.forEach { banner ->
                HomeRow(banner.contents, onClick = { affordanceBannerClickAction(banner) })
            }
            home.eventBanners.forEach { banner ->
                HomeRow(banner.title, banner.subTitle, onClick = { eventBannerClickAction(banner) })
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * A section heading with 24.dp of space above and 8.dp below.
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
 * A title with an optional subtitle. Without onClick the row is not clickable, and a null or empty
 * subtitle is left out.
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
