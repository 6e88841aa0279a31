package com.kakao.mdrt.presentation.home

import analytics2.logTiara
import analytics2.AnalyticsAdapter
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import compose.dialog.RenbezaBottomSheetDialog
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import app.config.ServerUrls
import app.booking7.Destination
import app.home.reservation.NeedCard
import app.home.reservation.RegularReservationAbort
import app.home.reservation.RegularReservationInfo
import app.identity.DismissAction
import app.identity.IntentFactory
import com.airbnb.mvrx.compose.collectAsState
import app.navigation.Navigation
import com.kakao.t.platformcore.pin.composable.LogTiara
import tiara.data.TiaraPage

/**
 * Home screen: shows the home scene, picks the bottom sheet or dialog for the current
 * dialog state and handles one-shot navigation actions.
 */
@Composable
fun HomeScreen(
    stage: ServerUrls,
    mainViewModel: MainViewModel,
    homeViewModel: HomeViewModel,
    analyticsAdapter: AnalyticsAdapter,
    popBackStack: () -> Unit,
    onFinish: () -> Unit,
    onFail: (Throwable) -> Unit,
) {
    val state = homeViewModel.collectAsState().value
    val context = LocalContext.current

    val scene = state.scene
    if (scene is HomeState2.Content2) {
        // The page view is logged only while the content scene is shown.
        LogTiara(analyticsAdapter, TiaraPage("광역콜버스_홈"))

        // This is registered only while the content scene is shown. There, back calls expireQueue
        // instead of popBackStack; popping can still come from a PopBackStack action.
        BackHandler {
            homeViewModel.expireQueue()
        }

        HomeScene(
            onBackPressed = popBackStack,
            onRegisterCard = {
                analyticsAdapter.logTiara("광역콜버스_홈_교통카드등록")
                homeViewModel.registerTransportCard()
            },
            onReserve = homeViewModel::reserve,
            onRegularStatus = {
                homeViewModel.regularStatus(it)
            },
            onRegularTap = {
                analyticsAdapter.logTiara("광역콜버스_홈_내예약클릭")
                context.startActivity(Navigation.home(context, Navigation.HomeTab.Order2))
            },
            onExecutePath = {
                analyticsAdapter.logTiara("광역콜버스_홈_내예약클릭")
                mainViewModel.executePath(it)
            },
            onNoticeClick = {
                context.startActivity(
                    IntentFactory.userawareWebview(
                        context = context,
                        dismissAction = DismissAction.GONE,
                        url = "${stage.noticeListUrl}detail/?id=${it.id}",
                    ),
                )
            },
            onIntro = {
                context.startActivity(
                    IntentFactory.userawareWebview(
                        context = context,
                        dismissAction = DismissAction.GONE,
                        url = "${stage.serviceWebviewDomain}/mdrt/intro",
                    ),
                )
            },
            onGuide = {
                context.startActivity(
                    IntentFactory.userawareWebview(
                        context = context,
                        dismissAction = DismissAction.GONE,
                        url = "${stage.serviceWebviewDomain}/mdrt/guide",
                    ),
                )
            },
            onCustomerCenter = {
                context.startActivity(
                    IntentFactory.customerCenter(),
                )
            },
            scene = scene,
        )
    }

    // Dialogs are chosen from state.dialog regardless of the scene, so one can show even while the
    // content scene is not rendered.
    when (val dialogState = state.dialog) {
        is RegularReservationInfo -> {
            // Both the sheet's own dismissal and the inner close button reset the dialog to None,
            // so it does not reappear on recomposition.
            RenbezaBottomSheetDialog(onDismissRequest = { homeViewModel.setDialog(DialogState.None) }) {
                RegularReservationInfoDialog(dialogState.regularScheduleInfoResponse) {
                    homeViewModel.setDialog(DialogState.None)
                }
            }
        }

        is NeedCard -> {
            RenbezaBottomSheetDialog(onDismissRequest = { homeViewModel.setDialog(DialogState.None) }) {
                // On register, the sheet is closed before card registration starts, so the dialog
                // state is already None when registration runs.
                needCardDialog(
                    onDismiss = { homeViewModel.setDialog(DialogState.None) },
                    onRegister = {
                        homeViewModel.setDialog(DialogState.None)
                        homeViewModel.registerTransportCard()
                    },
                )
            }
        }

        is RegularReservationAbort -> {
            RenbezaBottomSheetDialog(onDismissRequest = { homeViewModel.setDialog(DialogState.None) }) {
                RegularReservationAbortDialog(
                    title = dialogState.title,
                    desc = dialogState.desc,
                    onConfirm = { homeViewModel.setDialog(DialogState.None) },
                )
            }
        }

        else -> {
            // Every other dialog state, including None, goes to the shared handler. Any case added
            // above must be listed before this branch.
            BaseDialogHandler(
                baseDialog = dialogState,
                onClose = { homeViewModel.setDialog(DialogState.None) },
            )
        }
    }

    // Handle the pending action once, then reset it
    LaunchedEffect(state.action) {
        when (val navigation = state.action) {
            is HomeNavigation.Fail -> onFail(navigation.throwable)
            HomeNavigation.ToTransportCardManagementScene -> mainViewModel.executePath(Destination.CardManagement)
            HomeNavigation.ToSuspensionScene -> mainViewModel.executePath(Destination.Suspension)
            is HomeNavigation.ToEnterBoardingInfoScene -> mainViewModel.executePath(Destination.EnterBoardingInfo(navigation.reservationVo))
            is HomeNavigation.ToWaitingQueueScene -> mainViewModel.executePath(Destination.WaitingQueue(navigation.waitingRank, navigation.reservationVo))
            // Forced update: the update screen is started first and this screen is finished after
            // it, so the user cannot continue with the current version.
            HomeNavigation.ToAppUpdateActivity -> {
                analyticsAdapter.logTiara("광역콜버스_강제업데이트")
                context.startActivity(Navigation.appUpdate(context, true, null))
                onFinish()
            }
            HomeNavigation.PopBackStack -> popBackStack()
            HomeNavigation.None -> Unit
        }
        // Resetting to None changes the effect key, so this effect restarts once more and hits the
        // no-op None branch. Without the reset, an equal action set again would not change the key
        // and would not run.
        homeViewModel.setAction(HomeNavigation.None)
    }
}
