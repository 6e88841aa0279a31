/*
 * Renders the home screen from a view model and sends user actions back as HomeEvent values. The
 * view-model overload hands BaseScreen a lambda that gets the current state and an event callback,
 * and forwards both to the HomeState2 extension overload. That overload chooses a body for each
 * state subtype, and HomeContent lays out the content state as a lazy list. Dialogs are drawn
 * apart from the state, from viewModel.dialog, and each dismiss sets it back to DialogState.None.
 * The previews call the extension overload directly with a no-op event callback.
 */
package com.kakao.mdrt.presentation.home

import components.Loading



import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking8.CardCount
import app.booking8.Notice2
import app.booking8.Reservation2
import app.booking8.Route
import com.kakao.mdrt.presentation.base.DialogState
import app.resources8.StringIds
import unnamed.RenbezaTheme
import com.kakao.taxi.R
// This screen draws the home scene: HomeState2 here is the scene's sealed class, not the Mavericks
// state that holds it.
import com.kakao.mdrt.presentation.home.HomeState2

@Composable
fun HomeScreen(viewModel: HomeViewModel, tracker: AnalyticsAdapter) {
    // The explicit receiver calls the state-receiver overload that takes only the event
    // callback, not this screen again.
    BaseScreen(viewModel) { state, event ->
        state.HomeScreen(event)
    }

    // The dialog is read after the scene is drawn, so an open dialog appears above it. Any value
    // not matched here, such as DialogState.None, draws no dialog. On confirm in the transport
    // card dialog, the click is logged first, then the card is registered, then the dialog is
    // closed.
    when (val dialog = viewModel.dialog) {
        is HomeDialog.Reservation ->
            HomeAlertDialog(
                message = dialog.message,
                onDismiss = { viewModel.setDialog(DialogState.None) },
            )

        is HomeDialog.TransportCard ->
            HomeAlertDialog(
                message = dialog.message,
                onDismiss = { viewModel.setDialog(DialogState.None) },
                onConfirm = {
                    tracker.logTiara(
                        "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\ud648_\uad50\ud1b5\uce74\ub4dc\uc5bc\ub7ff_\ub4f1\ub85d\ud558\uae30",
                    )
                    viewModel.registerTransportCard()
                    viewModel.setDialog(DialogState.None)
                },
            )

        is HomeDialog.Alert ->
            HomeAlertDialog(
                message = dialog.message,
                onDismiss = { viewModel.setDialog(DialogState.None) },
            )

        else -> Unit
    }
}

@Composable
fun HomeState2.HomeScreen(event: (HomeEvent) -> Unit) {
    // The event callback is passed to the scaffold as well as to the sections below, so
    // scaffold-level actions report through the same channel.
    BaseScaffold(event = event) {
        Column(Modifier.fillMaxSize()) {
            // The logo and the 12 dp gap are drawn for every state, including Ignored, so only the
            // area below them changes between states.
            LogoSection(onLogoClick = {
                event(HomeEvent.OpenAppStore)
            })
            Spacer(Modifier.height(12.dp))
            // The receiver is bound to a local value so that each branch gets a smart cast to its
            // HomeState2 subtype.
            when (val state = this@HomeScreen) {
                is HomeState2.Content2 ->
                    HomeContent(
                        state = state,
                        onClickRegister = {
                            event(HomeEvent.OpenReservation)
                        },
                        // Notice2 clicks are ignored
                        onClickNotice = {},
                        onClickRegisterCard = {
                            event(HomeEvent.Dialog.TransportCard.ClickRegister)
                        },
                        onCancelReservation = {
                            event(HomeEvent.Dialog.Reservation.ClickCancel())
                        },
                        onClickPassengerInfo = {
                            event(HomeEvent.OpenPassengerInfo(it))
                        },
                        onClickPin = {
                            event(HomeEvent.ToggleRoutePin(it))
                        },
                        onClickRoute = {
                            event(HomeEvent.OpenRouteDetail(it, false))
                        },
                        onClickFacebook = {
                            event(HomeEvent.OpenUrl(FACEBOOK))
                        },
                        onClickYoutube = {
                            event(HomeEvent.OpenUrl(YOUTUBE))
                        },
                    )

                is HomeState2.Loading -> Loading()

                // Error, Ignored and NotificationOff are matched without is, so they are single
                // objects compared by equality. Here ErrorSection hands back its own HomeEvent,
                // which is forwarded unchanged.
                HomeState2.Error ->
                    ErrorSection(
                        errorMessage = stringResource(R.string.common_fail_load_data),
                        onClick = { event(it) },
                    )

                // Ignored leaves only the logo and spacer on screen.
                HomeState2.Ignored -> Unit

                // This reuses ErrorSection with its own retry label. Its click always sends
                // HomeEvent.NotificationOff and ignores any event the section supplies.
                HomeState2.NotificationOff ->
                    ErrorSection(
                        errorMessage = stringResource(R.string.mdrt_notification_off_description),
                        retryMessage = stringResource(R.string.mdrt_notification_off_retry),
                        onClick = {
                            event(HomeEvent.NotificationOff)
                        },
                    )
            }
        }
    }
}

/**
 * HomeContent holds no state and only maps content fields and callbacks onto sections. Null fields
 * are turned into empty or zero values before they reach the sections.
 */
@Composable
private fun HomeContent(
    state: HomeState2.Content2,
    onClickRegister: () -> Unit,
    onClickNotice: (Notice2) -> Unit,
    onClickRegisterCard: () -> Unit,
    onCancelReservation: () -> Unit,
    onClickPassengerInfo: (Reservation2) -> Unit,
    onClickPin: (Route) -> Unit,
    onClickRoute: (Route) -> Unit,
    onClickFacebook: () -> Unit,
    onClickYoutube: () -> Unit,
) {
    // Each spacer sits in the same item as the section above it, so the gap scrolls with that
    // section.
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            DescriptionSection(
                onClick = onClickRegister,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // A null notice list is drawn the same as an empty one.
        item {
            NoticeSection(
                notices = state.notices.orEmpty(),
                onItemClick = onClickNotice,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
        }

        item {
            // A null card count shows as 0. The empty preview therefore shows 0 cards, and the
            // registered preview shows 5.
            TransportCardSection(
                transportCardCount = state.cardCount?.count ?: 0,
                onTransportCardInfoClick = onClickRegisterCard,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(30.dp))
        }

        item {
            // The section's "more" action is wired to the cancel-reservation dialog event, not to
            // a list screen.
            ReservationSection(
                reservations = state.reservationList.orEmpty(),
                modifier = Modifier.fillMaxWidth(),
                onMoreClick = onCancelReservation,
                onItemClick = onClickPassengerInfo,
            )
            Spacer(Modifier.height(30.dp))
        }

        item {
            // Both a null and an empty route list fall through to the not-found text, so the
            // routes section never gets an empty list.
            if (!state.routes.isNullOrEmpty()) {
                OperationSection(
                    routes = state.routes,
                    modifier = Modifier.fillMaxWidth(),
                    onFirstAction = onClickRoute,
                    onSecondAction = onClickPin,
                )
            } else {
                Text(
                    text = stringResource(StringIds.mdrt_home_route_not_found),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            Spacer(Modifier.height(28.dp))
        }

        item {
            // The usage click opens the FACEBOOK URL and the counsel click opens the YOUTUBE URL,
            // following the callbacks passed in from HomeScreen.
            InfoSection(
                onUsageClick = onClickFacebook,
                modifier = Modifier.fillMaxWidth(),
                onCounselClick = onClickYoutube,
            )
        }
    }
}

@Composable
@Preview
private fun PreviewHomeScreenRegistered() {
    // All lists are empty here, so this preview shows the route-not-found text next to a count of
    // 5 cards.
    HomeState2.Content2(
        notices = emptyList(),
        cardCount = CardCount(count = 5),
        reservationList = emptyList(),
        routes = emptyList(),
    ).HomeScreen(event = {})
}

@Composable
@Preview
private fun PreviewHomeScreenError() {
    // This shows the ErrorSection with the generic load-failure message.
    HomeState2.Error.HomeScreen(event = {})
}

@Composable
@Preview
private fun PreviewHomeScreenEmpty() {
    // This is the same as the registered preview except that cardCount is null, which exercises
    // the zero fallback.
    HomeState2.Content2(
        notices = emptyList(),
        cardCount = null,
        reservationList = emptyList(),
        routes = emptyList(),
    ).HomeScreen(event = {})
}

@Composable
@Preview
private fun PreviewHomeScreenNotificationOff() {
    // This previews the notification-off message together with its retry label.
    HomeState2.NotificationOff.HomeScreen(event = {})
}
