/*
 * Renders the booking cancellation flow in Compose from the state that
 * BookingCancellationViewModel exposes through Mavericks collectAsState. BookingCancellationScreen
 * picks a layout from state.scene. The first layout is a confirmation step. The second is a reason
 * step, where the primary button stays disabled until a cancel reason is selected.
 * BookingCancellationDialogScreen reads the dialog field of the same state on its own and shows
 * the reason picker. All user actions are forwarded as view model calls, and the view model owns
 * every state change, which flows back here through recomposition.
 */
package booking.cancellation.composable2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking.cancellation.BookingCancellationTiara
import app.booking.cancellation.BookingCancellationViewModel
import booking.cancellation.CancelReasonState
import booking.cancellation.CancellationScene
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationState
import app.resources4.StringIds
import com.kakao.taxi.R
import app.resources8.DrawableResources
import app.compose.scaffold.ColoredTopAppBar
import app.compose.scaffold.RenbezaScaffold
import renbeza.button.RenbezaButtons
import booking.cancellation.composable.ScrollableSection
import cancelreason.dialog.CancelReasonDialog
import app.model3.CancelPolicy.CancelReason
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Shows the reason picker only while the state's dialog is a CancelReasonDialog; for
 * NoCancelReason it draws nothing.
 */
@Composable
fun BookingCancellationDialogScreen(
    viewModel: BookingCancellationViewModel
) {
    when (val dialog: CancelReasonState = viewModel.collectAsState().value.dialog) {
        is CancelReasonState.CancelReasonDialog -> {
            // A picked item goes to setCancelReason. Dismissal writes NoCancelReason, which
            // removes the dialog on the next recomposition.
            CancelReasonDialog(
                onItemClick = { cancelReason: CancelReason ->
                    viewModel.setCancelReason(cancelReason)
                },
                onDismissRequest = {
                    viewModel.setDialog(CancelReasonState.NoCancelReason)
                },
                dialog = dialog,
            )
        }

        CancelReasonState.NoCancelReason -> Unit
    }
}

/**
 * Chooses which scene layout to draw from the collected state. It recomposes on every state
 * emission from the view model.
 */
@Composable
fun BookingCancellationScreen(
    popBackStack: () -> Unit,
    viewModel: BookingCancellationViewModel,
) {
    val state: BookingCancellationState = viewModel.collectAsState().value
    // Called before the scene switch, so it runs for every scene, NoScene included.
    BookingCancellationTiara.LogPageTiara()

    when (val scene: CancellationScene = state.scene) {
        is CancellationScene.BeforeConfirmationScene -> {
            // Confirming here calls fetchCancelBooking with no reason argument.
            BeforeConfirmationScene(
                onBackClick = popBackStack,
                onConfirmClick = { viewModel.fetchCancelBooking() },
            )
        }

        is CancellationScene.AfterBookingScene -> {
            // The lambdas capture this scene instance. Opening the reasons passes it to
            // setCancelReasonDialogScene. Cancelling logs the selected reason's srl, which is null
            // when none is chosen, and then fetches the cancellation with that same reason.
            AfterBookingScene(
                onOpenCancelReasons = { viewModel.setCancelReasonDialogScene(scene) },
                onBackClick = { BookingCancellationTiara.onBackButtonClick(); popBackStack() },
                onCancelClick = {
                    BookingCancellationTiara.onCancelButtonClick(scene.selectedCancelReason?.srl)
                    viewModel.fetchCancelBooking(cancelReason = scene.selectedCancelReason)
                },
                scene = scene,
            )
        }
        // Nothing is drawn until the view model has set a scene.
        CancellationScene.NoScene -> Unit
    }
}

/**
 * Reason-selection layout: a scrollable fare-rule section with a reason picker button, and bottom
 * buttons pinned below it.
 */
@Composable
private fun AfterBookingScene(
    scene: CancellationScene.AfterBookingScene,
    onOpenCancelReasons: () -> Unit,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // LaunchedEffect(Unit) starts only once, so the remembered state lets it call the newest
    // callback rather than the one captured at first composition.
    val currentOnOpenCancelReasons by rememberUpdatedState(onOpenCancelReasons)
    RenbezaScaffold(
        modifier = modifier,
        topBar = { ColoredTopAppBar() },
    ) { padding: PaddingValues ->
        LaunchedEffect(Unit) {
            // Checked only when the effect starts. A later scene without a reason, such as after
            // dismissing the dialog unchosen, does not reopen it automatically.
            if (scene.selectedCancelReason == null) {
                //선택된 취소 사유가 없으면 취소 사유 Dialog Open
                currentOnOpenCancelReasons()
            }
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val selectedReason: CancelReason? = scene.selectedCancelReason
            // Example: a NOT_ARRIVING reason gives true. NORMAL or no selection gives false.
            val noShow: Boolean =
                selectedReason != null && selectedReason.code != CancelReason.CancelReasonCode.NORMAL
            // A no-show reason switches the title to the driver no-show text; otherwise the
            // generic reason title is used.
            val title: String = stringResource(
                if(noShow) StringIds.galnemex_booking_cancel_driver_no_show_title
                else StringIds.galnemex_booking_cancel_reaon_title
            )
            // For no-show there are two lines. The first is message_3 for NOT_ARRIVING and
            // message_1 for any other non-NORMAL code, and the second is always message_2.
            // Otherwise the list is empty, so only the fare rules appear.
            val descriptions = when {
                noShow -> {
                    listOf(
                        when(selectedReason.code) {
                            CancelReason.CancelReasonCode.NOT_ARRIVING -> StringIds.galnemex_booking_cancel_driver_no_show_message_3
                            else -> StringIds.galnemex_booking_cancel_driver_no_show_message_1
                        }.let { stringResource(it) },
                        stringResource(StringIds.galnemex_booking_cancel_driver_no_show_message_2),
                    )
                }

                else -> emptyList<String>()
            }
            // weight(1f) makes the section take the height left over, which keeps
            // BottomButtonSection at the bottom of the column.
            ScrollableSection(
                title = title,
                oneWayFareRules = scene.cancelFareRule,
                fareRuleList = descriptions,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 20.dp),
            ) {
                val selectedCancelReason: CancelReason? = scene.selectedCancelReason
                // Receives the raw onOpenCancelReasons, not the remembered copy. A click always
                // reopens the picker, even when a reason is already shown.
                CancelReasonsButton(
                    modifier = Modifier
                        .padding(top = 28.dp)
                        .fillMaxWidth()
                        .heightIn(min = 56.dp),
                    cancelReason = selectedCancelReason,
                    onClick = onOpenCancelReasons
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The confirm button is enabled only after a reason is selected.
            BottomButtonSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp),
                onBackClick = onBackClick,
                onConfirmClick = onCancelClick,
                enabled = selectedReason != null,
            )
        }
    }
}

/**
 * The callbacks default to no-ops, so a caller that omits them gets buttons that do nothing.
 */
@Composable
private fun BeforeConfirmationScene(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {}
) {
    RenbezaScaffold(
        modifier = modifier,
        topBar = { ColoredTopAppBar() },
    ) { padding: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only a single message is passed and oneWayFareRules is not set, so ScrollableSection
            // uses its own default there.
            ScrollableSection(
                title = stringResource(StringIds.galnemex_booking_cancel_title),
                fareRuleList = listOf(
                    stringResource(StringIds.galnemex_booking_cancel_message)
                ),
                modifier = Modifier.weight(1f)
                    .padding(horizontal = 20.dp),
            )
            // No reason is needed at this step, so confirm is always enabled.
            BottomButtonSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp),
                onBackClick = onBackClick,
                onConfirmClick = onConfirmClick,
                enabled = true,
            )
        }
    }
}

/**
 * enabled defaults to false. Both callers here pass it explicitly.
 */
@Composable
private fun BottomButtonSection(
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons use weight(1f), so they split the row width equally with an 8dp gap. The
        // outlined one goes back and the primary one confirms.
        RenbezaButtons.OutlinedH52(
            modifier = Modifier.weight(1f),
            onClick = onBackClick,
            content = { Text(stringResource(R.string.mobility_global_trip_cancel_back)) }
        )
        RenbezaButtons.PrimaryH52(
            modifier = Modifier.weight(1f),
            onClick = onConfirmClick,
            enabled = enabled,
            content = { Text(stringResource(R.string.mobility_global_trip_cancel_later)) }
        )
    }
}

/**
 * A Material Button styled as an outlined field. It shows the current reason or a hint, plus a
 * fold icon.
 */
@Composable
private fun CancelReasonsButton(
    modifier: Modifier = Modifier,
    cancelReason: CancelReason? = null,
    onClick: () -> Unit = {},
) {
    // All elevations are zero and contentPadding is empty, so the inner Row's padding alone sets
    // the spacing.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = RenbezaTheme.colors.bg2,
            contentColor = MaterialTheme.colors.onSurface
        ),
        border = BorderStroke(
            width = 1.dp,
            color = RenbezaTheme.colors.neutral6
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        contentPadding = PaddingValues()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With no reason it shows the hint in the dimmer neutral3 color. Otherwise it shows
            // the reason's title in neutral1. Both take weight(1f) so the icon stays at the end.
            if (cancelReason == null) {
                Text(
                    text = stringResource(StringIds.galnemex_booking_cancel_reason_dialog_hint),
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .weight(1f),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral3
                )
            } else {
                Text(
                    text = cancelReason.title,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .weight(1f),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1
                )
            }
            // contentDescription is null, so accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(DrawableResources.ic_16_fold_gray),
                contentDescription = null,
            )
        }
    }
}
