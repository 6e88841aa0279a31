package com.kakao.mdrt.presentation.reservation

import analytics2.logTiara
import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.booking7.Destination
import app.booking8.BookingStatus
import app.booking8.Reservation2
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.airbnb.mvrx.compose.collectAsState
import reservation.ui.ReserveKeys
import tiara.data.TiaraPage

// Repeats block each time the lifecycle reaches state; restarts when key or the lifecycle owner changes.
@Composable
fun RepeatOnLifecycle(
    key: Any,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    val rememberCoroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(key, lifecycleOwner) {
        // Launched in the composition scope, so the loop is also cancelled when this composable
        // leaves composition.
        val launch = rememberCoroutineScope.launch {
            lifecycleOwner.repeatOnLifecycle(state, block)
        }
        // Cancelling on dispose stops the old repeat loop when key or owner changes; otherwise it
        // would keep running alongside the new one.
        onDispose { launch.cancel() }
    }
}

/**
 * Shows the reservation info scene, logs its page view and click events, and routes the view
 * model's dialogs and one-shot effects.
 */
@Composable
fun ReservationInfoScreen(
    mainViewModel: MainViewModel,
    reservationInfoViewModel: ReservationInfoViewModel,
    analyticsAdapter: AnalyticsAdapter,
    tiaraMetaData: ReserveKeys,
    onFail: (Throwable) -> Unit,
    stage: ServerUrls
) {
    val reservationState = reservationInfoViewModel.collectAsState().value
    val context = LocalContext.current
    val state = reservationState.scene
    // Only the ReservationInfo scene gets back handling, logging and content; the dialog and
    // effects below are handled for every scene.
    if (state is ReservationState2.ReservationInfo) {
        // Back always goes to Home2 for this scene instead of the default back behaviour.
        BackHandler(
            onBack = {
                mainViewModel.executePath(Destination.Home)
            }
        )
        // A null reservation or a non-regular one is logged as normal_reserve; only isRegular ==
        // true gives advance_reserve.
        val pageViewMeta = mapOf("type" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve"))
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            tiaraPage = TiaraPage(
                screenName = "광역콜버스_예약확인",
                pageViewMeta = pageViewMeta
            )
        )

        ReservationInfoScene(
            reservationInfo = state,
            deleteReservationClick = {
                if (state.reservation != null) {
                    // The cancel click does nothing while reservation is null. A REQUEST status is
                    // logged as reserve_reception, any other status as reserve_confirmation.
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            eventMetas = mapOf("name" to (if (state.reservation.status == BookingStatus.REQUEST) "reserve_reception" else "reserve_confirmation")),
                            actionName = "광역콜버스_예약확인_예약취소",
                        )
                    )
                    mainViewModel.executePath(Destination.Cancellation(state.reservation.callId))
                }
            },
            navigateToSaeghamMain = {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_T홈이동",
                    )
                )
                context.startActivity(Navigation.home(context))
            },
            navigateToMiddlebusMain = {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_광역콜버스홈이동",
                    )
                )
                mainViewModel.executePath(Destination.Home)
            },
            navigateToServiceDescription = {
                val url = "${stage.getServiceWebviewDomain()}/mdrt/guide"
                context.startActivity(IntentFactory.userawareWebview(context, dismissAction = DismissAction.GONE, url = url))
            },
            navigateToRouteTracking = { callId ->
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_버스이동화면보기",
                    )
                )
                mainViewModel.executePath(Destination.BoardingMap(callId, false))
            },
            boardingBusStopConfirmClick = { busRouteId, busStop ->
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_탑승위치보기",
                    )
                )
                val type = state.reservation?.type ?: Reservation2.ReservationType.SINGLE
                val date = state.reservation?.bookingList?.firstOrNull()?.getOnDate
                val dispatchId = state.reservation?.earliestDispatchId
                mainViewModel.executePath(
                    Destination.BusStopMap(
                        busRouteId = busRouteId,
                        busStop = busStop,
                        dispatchId = dispatchId,
                        type = type,
                        date = date
                    )
                )
            },
            fetchRealTimeBoardingLocation = {
                reservationInfoViewModel.fetchRealTime(it)
            },
        )
    }
    // Dismissing a dialog clears it to DialogState.None so it is not shown again on recomposition.
    BaseDialogHandler(
        baseDialog = reservationState.dialog,
        onClose = { reservationInfoViewModel.setDialog(DialogState.None) },
    )
    // Keyed on the action, so each effect is handled once per change rather than on every
    // recomposition.
    LaunchedEffect(reservationState.action) {
        when (val action = reservationState.action) {
            is ReservationEffect.FailEffect -> onFail(action.throwable)
            is ReservationEffect.ToBoardingMapEffect -> {
                mainViewModel.executePath(Destination.BoardingMap(action.callId, false))
            }
            else -> Unit
        }
        // Resetting to NoneEffect after handling lets the same effect be sent again: the key
        // changes back, so a later identical effect restarts this block instead of being ignored.
        reservationInfoViewModel.setAction(ReservationEffect.NoneEffect)
    }
}
