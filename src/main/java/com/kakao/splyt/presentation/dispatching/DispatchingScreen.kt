/*
 * Renders the dispatching screen for a booking from DispatchingViewModel state: a map, a back
 * button, an optional warning toast, a centered start marker and a bottom section, plus a separate
 * composable that shows dialogs. Both public composables read the scene from the view model and
 * render nothing unless it is a DispatchAction.MainAction, whose bookingSrl drives status
 * requests, logging and dialog actions. MainScreen measures the bottom section before laying out
 * the rest, so the map and marker are offset by its height. Dismissing the toast clears it and
 * records it as shown for the current status.
 */
package com.kakao.splyt.presentation.dispatching

import app.compose2.pxToDp
import app.dispatch2.DispatchingTiara
import app.home4.HomeViewModel
import app.map.marker.MapType
import app.map.marker.getStartMarkerImage
import app.model.BookingAction
import app.ui.compose.FloatHomeNavigationView
import app.ui.compose.MeasurableSubcomposeLayout
import app.ui.compose.WarningToast
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.library.core.compose.LifecycleEventEffect
import dispatch.dialog.DispatchingCancelDialog
import dispatch.dialog.DriverNotFoundDialog
import dispatching.composable.DispatchingBottomSection
import dispatching.composable.DispatchingGoogleMapSection
import unnamed.RenbezaTheme

/**
 * Shows the dialog held in DispatchingState for the current booking; None and any other value
 * render nothing.
 */
@Composable
fun DispatchingDialogScreen(
    homeViewModel: HomeViewModel,
    dispatchingViewModel: DispatchingViewModel
) {
    val scene = dispatchingViewModel.collectAsState(DispatchingState::scene).value
    val dialog = dispatchingViewModel.collectAsState(DispatchingState::dialog).value
    // When the scene is not a MainAction this returns early, so no dialog is shown even if the
    // state holds one.
    val bookingSrl = (scene as? DispatchAction.MainAction)?.bookingSrl ?: return
    // Remembered so the same lambda is reused across recompositions; both dialogs close by
    // resetting the dialog to None through it.
    val dismiss = remember { { dispatchingViewModel.setDialog(DispatchingDialog.None) } }
    // The DriverNotFound branch logs a retry, starts a new call with the stored pickup and
    // drop-off places, then completes the status of the current booking.
    when (val value = dialog) {
        is DispatchingDialog.DriverNotFound -> DriverNotFoundDialog(
            logValue = bookingSrl,
            onPositiveClick = {
                DispatchingTiara.retryBooking(bookingSrl.toString())
                homeViewModel.executePath(
                    BookingAction.CallAction(
                        null,
                        null,
                        value.pickUpPlace,
                        value.dropOffPlace
                    )
                )
                homeViewModel.completeBookingStatus(bookingSrl)
            },
            onDismissRequest = dismiss
        )
        is DispatchingDialog.Cancel -> DispatchingCancelDialog(
            onPositiveClick = {
                dispatchingViewModel.requestCancelBooking(bookingSrl)
                dismiss()
            },
            onNegativeClick = dismiss,
            onDismissRequest = dismiss
        )
        else -> {}
    }
}

@Composable
fun DispatchingScreen(
    dispatchingViewModel: DispatchingViewModel,
    popBackStack: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Collecting the whole state means this screen recomposes on any state change, not just the
    // fields it reads.
    val state = dispatchingViewModel.collectAsState().value
    // Registered before the scene check, so a back press pops the stack even when the scene is not
    // a MainAction.
    BackHandler { popBackStack() }
    val scene = state.scene as? DispatchAction.MainAction ?: return
    // Each time the screen resumes, the booking status is requested again, so it is refreshed
    // after returning to the screen.
    LifecycleEventEffect { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                dispatchingViewModel.requestBookingStatus(scene.bookingSrl)
            }
            else -> { }
        }
    }
    DispatchingTiara.PageTiara(scene.bookingSrl)

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = RenbezaTheme.colors.primary2),
        contentAlignment = Alignment.TopStart
    ) {
        // On toast dismissal the toast is cleared first; if requestBookingStatus() yields a pair,
        // its first element is the status recorded as shown.
        MainScreen(
            scene = scene,
            warningToast = state.warningToast,
            dialog = state.dialog,
            onBackClick = popBackStack,
            onCancelClick = onCancelClick,
            onToastDismiss = {
                dispatchingViewModel.setWarningToast(null)
                state.requestBookingStatus()?.let { (status, _) ->
                    dispatchingViewModel.setIsShownWarningToast(status, true)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
        )
    }
}

@Composable
private fun MainScreen(
    scene: DispatchAction.MainAction,
    warningToast: String?,
    dialog: DispatchingDialog?,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onToastDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same lambda is composed twice: once with a plain Modifier only to measure its height,
    // and once aligned to the bottom for display.
    val bottomSection = @Composable { bModifier: Modifier ->
        DispatchingBottomSection(scene, bModifier, onCancelClick)
    }
    // The bottom section is measured first so the map and marker can leave room for its height
    MeasurableSubcomposeLayout(
        measureContent = { bottomSection(Modifier) },
        resultContent = { size ->
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // bottomPx is the measured bottom section height in pixels, passed so the map can
                // account for the covered area.
                DispatchingGoogleMapSection(
                    scene = scene,
                    bottomPx = size.height.toInt(),
                    modifier = Modifier.fillMaxSize(),
                )
                FloatHomeNavigationView(
                    modifier = Modifier.padding(16.dp),
                    onClick = onBackClick
                )

                // A null dialog also hides the toast, since only DispatchingDialog.None passes
                // this check.
                if (warningToast != null && dialog is DispatchingDialog.None) {
                    WarningToast(
                        text = warningToast,
                        onDismissRequest = onToastDismiss,
                    )
                }
                // Bottom padding on a centered element raises its content by half the padding,
                // e.g. a 400px bottom section moves the marker up 200px.
                StartCenterMarker(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            bottom = pxToDp(size.height)
                        )
                )
                bottomSection(Modifier.align(Alignment.BottomCenter))
            }
        },
        modifier = modifier
    )
}

@Composable
private fun StartCenterMarker(modifier: Modifier = Modifier) {
    // The cast throws if the current context is not an Activity, so this must be composed directly
    // under an Activity context.
    val context = LocalContext.current as Activity
    // Remembered so the marker bitmap is built once while this composable stays in composition,
    // not on every recomposition.
    val markerImage by remember {
        mutableStateOf(
            getStartMarkerImage(context, targetMap = MapType.GOOGLE_MAP)
                .asImageBitmap()
        )
    }
    // Padding the bottom by the image height makes a box twice as tall; centered, the image's
    // bottom edge lands on the center point.
    Image(
        bitmap = markerImage,
        contentDescription = null,
        modifier = modifier.padding(bottom = pxToDp(markerImage.height)),
    )
}
