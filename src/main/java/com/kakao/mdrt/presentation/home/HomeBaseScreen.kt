package com.kakao.mdrt.presentation.home

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.compose.scaffold.RenbezaScaffold
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory
import app.koin.KoinManager
import app.navigation.Navigation
import app.ui.navigation.NavigationButtons
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.taxi.R
import ui.appbar.RenbezaAppBars

/**
 * MVI base of the home scene: collects the view model's scene and hands it to [content] together
 * with the handler that carries out each [HomeEvent].
 */
@Composable
fun BaseScreen(
    viewModel: HomeViewModel,
    content: @Composable (state: HomeState2, event: (HomeEvent) -> Unit) -> Unit,
) {
    val scene = viewModel.collectAsState(HomeState::scene).value
    val event = rememberHomeEventHandler(viewModel)
    content(scene, event)
}

/**
 * Frame of the home scene: a flat app bar whose back button sends [HomeEvent.Back], and the
 * content below it.
 */
@Composable
fun BaseScaffold(
    event: (HomeEvent) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = { NavigationButtons.Back(onClick = { event(HomeEvent.Back) }) },
            )
        },
    ) { paddingValues ->
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            content()
        }
    }
}

/** The dialog the home state holds now; reading it recomposes the caller when it changes. */
val HomeViewModel.dialog: DialogState
    @Composable get() = collectAsState(HomeState::dialog).value

/**
 * Carries out the home events: view model work goes to [viewModel], pages and settings are
 * started from the composition's context.
 */
@Composable
internal fun rememberHomeEventHandler(viewModel: HomeViewModel): (HomeEvent) -> Unit {
    val context = LocalContext.current
    return remember(viewModel, context) {
        { event ->
            when (event) {
                // As on the built home scene, back leaves the waiting queue first
                HomeEvent.Back -> viewModel.expireQueue()
                HomeEvent.Retry -> viewModel.reload()
                HomeEvent.OpenAppStore ->
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                HomeEvent.OpenReservation ->
                    context.startActivity(
                        IntentFactory.userawareWebview(
                            context = context,
                            toolbarStatus = DismissAction.GONE,
                            url = "${KoinManager.koin.get<ServerUrls>().serviceWebviewDomain}/mdrt/intro",
                        ),
                    )
                HomeEvent.NotificationOff ->
                    context.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                // Passenger details and cancellation live in the reservation history tab
                is HomeEvent.OpenPassengerInfo,
                is HomeEvent.Dialog.Reservation.ClickCancel ->
                    context.startActivity(Navigation.home(context, Navigation.HomeTab.Order2))
                // The built operation card's second action is the regular reservation
                is HomeEvent.ToggleRoutePin -> viewModel.regularStatus(event.route)
                is HomeEvent.OpenRouteDetail ->
                    if (event.isRegular) viewModel.regularStatus(event.route) else viewModel.reserve(event.route)
                is HomeEvent.OpenUrl ->
                    context.startActivity(
                        IntentFactory.userawareWebview(
                            context = context,
                            toolbarStatus = DismissAction.GONE,
                            url = event.url,
                        ),
                    )
                HomeEvent.Dialog.TransportCard.ClickRegister ->
                    viewModel.setDialog(
                        HomeDialog.TransportCard(
                            context.getString(
                                R.string.mdrt_transport_card_management_need_transportation_card_dialog_subtitle,
                            ),
                        ),
                    )
            }
        }
    }
}
