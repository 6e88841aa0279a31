/*
 * Shows the screen after a pass purchase that offers a retroactive refund for a trip, and runs the
 * bottom-sheet dialogs around that refund. The stateful overload collects the view model's
 * refundAsync, hands it to DialogEvent, and wires the stateless layout's buttons to requestRefund
 * or to finishing the activity. DialogEvent keeps one saveable flag per sheet and maps each new
 * refund result to one of them: Success opens the success sheet, ExistDebtException opens the debt
 * sheet, and any other failure opens the retry sheet, except PassRetroactiveRefundFailException,
 * which the outer screen routes to a separate failure screen. A retry calls requestRefund again,
 * and the next refundAsync value drives the same effects once more.
 */
package presentation.pass.purchase

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import analytics3.EventTracker
import app.bike.res.BikeStringIds
import com.kakao.taxi.R
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.ui.util.extractActivity
import app.ui.util.toKoreanWonString
import app.compose.scaffold.RenbezaScaffold
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import com.brisavik.newbike.domain.model.SuccessRefundLastTrip
import com.brisavik.newbike.vertical.BikeException

// 결제 성공케이스
@Composable
internal fun CompleteWithRefundableScreen(
    args: CompleteWithRefundableArgs,
    viewModel: CompleteWithRefundableViewModel,
    moveToPassRefundFail: () -> Unit,
    collectDebt: () -> Unit,
    handleUrl: (String) -> Unit,
    finishVertical: () -> Unit
) {
    // finish uses a safe call, so when no activity is extracted from the context, closing does
    // nothing.
    val activity = LocalContext.current.extractActivity()
    // Collecting the view model state recomposes this screen whenever refundAsync changes, which
    // re-keys the effects here and in DialogEvent.
    val state by viewModel.collectAsState()
    val finish = { activity?.finish() }
    // The LaunchedEffect below reads this State, so it calls the newest moveToPassRefundFail
    // lambda without restarting when the caller passes a new lambda on recomposition.
    val moveToPassRefundFailState by rememberUpdatedState(moveToPassRefundFail)
    // The handleUrl wrapper ignores a null historyUrl entirely, so with no URL neither
    // finishVertical nor the caller's handleUrl runs.
    DialogEvent(
        passName = args.passName,
        refundAsync = state.refundAsync,
        onFinish = { finish() },
        handleUrl = { historyUrl ->
            historyUrl?.let {
                // finishVertical runs before the URL is handed on, so the flow is closed first and
                // then the URL is opened.
                finishVertical.invoke()
                handleUrl(it)
            }
        },
        onRetry = { viewModel.requestRefund(args.passId, args.tripId) },
        onCollectDebt = collectDebt
    )
    // Each button logs its tracking event with tripId before acting: refund requests the refund
    // for passId and tripId, and close finishes the activity without any request.
    CompleteWithRefundableScreen(
        refundAmount = args.refundAmount,
        onClickRefund = {
            EventTracker.retroactiveRefundButtonClick(args.tripId)
            viewModel.requestRefund(args.passId, args.tripId)
        },
        onClickClose = {
            EventTracker.retroactiveSaveButtonClick(args.tripId)
            finish()
        }
    )
    // System back finishes the whole activity, the same as the close button but without logging
    // the close event.
    BackHandler(onBack = { finish() })
    // Keyed on refundAsync, so this runs once per new refund result. A
    // PassRetroactiveRefundFailException leaves this screen for the failure screen. DialogEvent
    // also reacts to Fail through its own effect, which raises its fail flag for every other
    // non-debt error.
    LaunchedEffect(
        key1 = state.refundAsync,
        block = {
            val refundAsync = state.refundAsync
            if (refundAsync is Fail && refundAsync.error is BikeException.PassRetroactiveRefundFailException) {
                // 단순 장애케이스
                moveToPassRefundFailState.invoke()
            }
        }
    )
}

/**
 * The layout takes only the amount and two callbacks, so it holds no state; the bottom bar carries
 * the two actions and the scrolling column carries the title, three notes and the amount box.
 */
@Composable
fun CompleteWithRefundableScreen(
    refundAmount: Long,
    onClickRefund: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    RenbezaScaffold(modifier = modifier, bottomBar = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // Both buttons have weight 1, so they split what remains after the 8 dp spacer: on a
            // 360 dp wide screen, 360 - 40 padding - 8 = 312 dp, or 156 dp each.
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1.0f),
                onClick = rememberThrottled { onClickClose() }
            ) {}
            Spacer(modifier = Modifier.width(8.dp))
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1.0f),
                onClick = rememberThrottled { onClickRefund() }
            ) {}
        }
    }, content = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 76 dp gap sets the title well below the top of the scrolling content.
            Spacer(modifier = Modifier.height(76.dp))
            RenbezaText(
                text = stringResource(BikeStringIds.bike_pass_trip_refund_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title1B
            )
            Spacer(modifier = Modifier.height(16.dp))
            DescriptionItem(stringResource(BikeStringIds.bike_pass_trip_refund_description1))
            Spacer(modifier = Modifier.height(4.dp))
            DescriptionItem(stringResource(BikeStringIds.bike_pass_trip_refund_description2))
            Spacer(modifier = Modifier.height(4.dp))
            DescriptionItem(stringResource(BikeStringIds.bike_pass_trip_refund_description3))
            Spacer(modifier = Modifier.height(16.dp))
            // fillMaxWidth lets the end-aligned amount inside RefundAmount reach the right edge of
            // the column.
            RefundAmount(refundAmount, Modifier.fillMaxWidth())
        }
    })
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {}
}

@Composable
private fun DescriptionItem(text: String, modifier: Modifier = Modifier) {
    // Top alignment plus the icon's 6 dp top padding keeps the dot beside the first line when a
    // note wraps onto several lines.
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // A null contentDescription marks the dot as decorative, so accessibility services skip
        // it.
        RenbezaImage(
            resId = DrawableResources.ic_08_infodot,
            contentDescription = null,
            modifier = Modifier.padding(top = 6.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        RenbezaText(text, color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
    }
}

@Composable
private fun RefundAmount(amount: Long, modifier: Modifier = Modifier) {
    // The context is passed to toKoreanWonString, whose result is turned into the displayed
    // String.
    val context = LocalContext.current
    Row(
        modifier
            .background(color = RenbezaTheme.colors.bg2, shape = RenbezaTheme.shapes.shape4)
            .border(1.dp, RenbezaTheme.colors.neutral5, RenbezaTheme.shapes.shape4)
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_trip_refund_amount_title),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body1
        )
        // weight(1f) gives the amount all the width left after the title, and TextAlign.End pushes
        // it to the right edge of that space.
        RenbezaText(
            modifier = Modifier.weight(1f),
            text = amount.toKoreanWonString(context).toString(),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.title2B,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Turns refund results into dialog flags and logs each dialog's exposure; every flag is cleared by
 * the dialog's own callbacks before any outer action runs.
 */
@Composable
private fun DialogEvent(
    passName: String,
    refundAsync: Async<SuccessRefundLastTrip>,
    onFinish: () -> Unit,
    handleUrl: (String?) -> Unit,
    onRetry: () -> Unit,
    onCollectDebt: () -> Unit
) {
    // It starts true, so the purchase-complete sheet appears on entry; rememberSaveable keeps it
    // false after dismissal, so recreating the screen does not show it again.
    var showPurchaseComplete by rememberSaveable { mutableStateOf(true) }
    if (showPurchaseComplete) {
        CompleteSubscriptionDialog(
            passName = passName,
            onConfirm = {
                showPurchaseComplete = false
                EventTracker.passTicketPurchaseCompleteDialogConfirmClick()
            },
            onDismiss = { showPurchaseComplete = false }
        )
    }
    // Set only by the result effect below; OK finishes the activity, and the history button hands
    // the success value's URL to the caller.
    var showRetroactiveRefundSuccess by rememberSaveable { mutableStateOf(false) }
    if (showRetroactiveRefundSuccess) {
        RefundSuccessDialog(
            onOkClick = {
                EventTracker.retroactiveRefundSuccessDialogOkButtonClick()
                showRetroactiveRefundSuccess = false
                onFinish.invoke()
            },
            onHistoryClick = {
                EventTracker.retroactiveRefundSuccessDialogHistoryButtonClick()
                showRetroactiveRefundSuccess = false
                handleUrl(refundAsync()?.historyUrl)
            }
        )
    }
    // Retry clears the flag before requesting again, so if the next request fails too the effect
    // can raise it for that new result; close only hides the sheet and leaves the refund button
    // usable.
    var showRetroactiveRefundFail by rememberSaveable { mutableStateOf(false) }
    if (showRetroactiveRefundFail) {
        RefundFailDialog(
            onRetry = {
                EventTracker.retroactiveRefundFailDialogRetryButtonClick()
                showRetroactiveRefundFail = false
                onRetry.invoke()
            },
            onClose = {
                EventTracker.retroactiveRefundFailDialogCloseButtonClick()
                showRetroactiveRefundFail = false
            }
        )
    }

    // Shown for ExistDebtException; collecting the debt clears the flag first and then calls
    // onCollectDebt.
    var showDebtPayExit by rememberSaveable { mutableStateOf(false) }
    if (showDebtPayExit) {
        DebtExistenceDialog(
            onCollectDebt = {
                showDebtPayExit = false
                onCollectDebt.invoke()
            },
            onDismiss = {
                showDebtPayExit = false
            }
        )
    }

    // Example: Fail(ExistDebtException) sets only the debt flag,
    // Fail(PassRetroactiveRefundFailException) sets nothing here, and Uninitialized or Loading
    // fall into else, so flags already raised stay until the user closes them.
    LaunchedEffect(key1 = refundAsync) {
        when (refundAsync) {
            is Success -> showRetroactiveRefundSuccess = true
            is Fail -> {
                // The debt check comes first, so a debt error never opens the retry sheet.
                if (refundAsync.error is BikeException.ExistDebtException) {
                    showDebtPayExit = true
                } else if (refundAsync.error !is BikeException.PassRetroactiveRefundFailException) {
                    showRetroactiveRefundFail = true
                }
            }
            else -> {}
        }
    }
    // Keyed on the flag, the event is logged each time the sheet opens, not on every
    // recomposition; after recreation a saved true flag logs it again.
    LaunchedEffect(key1 = showRetroactiveRefundSuccess, block = {
        if (showRetroactiveRefundSuccess) {
            EventTracker.retroactiveRefundSuccessDialogShow()
        }
    })

    // Logs the retry sheet's exposure once per opening, in the same way as the success sheet.
    LaunchedEffect(key1 = showRetroactiveRefundFail, block = {
        if (showRetroactiveRefundFail) {
            EventTracker.retroactiveRefundFailDialogShow()
        }
    })
    // On first entry the flag is already true, so the exposure is logged as the screen starts.
    LaunchedEffect(key1 = showPurchaseComplete, block = {
        if (showPurchaseComplete) {
            EventTracker.passTicketPurchaseCompleteDialogExposure()
        }
    })
}

/**
 * The title replaces the named placeholder pass_name with passName; an outside tap or a drag both
 * call onDismiss, which clears the flag without the confirm tracking event.
 */
@Composable
private fun CompleteSubscriptionDialog(passName: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismiss,
        properties = RenbezaBottomSheetDialogProperties(
            true,
            dismissOnClickOutside = true,
            dismissOnDrag = true
        )
    ) {
        RenbezaCommonDialogLayout(
            title = stringResourceFormat(BikeStringIds.bike_pass_purchase_success_dialog_title, "pass_name" to passName),
            message = stringResource(BikeStringIds.bike_pass_purchase_success_dialog_message),
            actionEnd = {
                RenbezaButtons.PrimaryH52(onClick = onConfirm) {
                    RenbezaText(text = stringResource(BikeStringIds.bike_confirm))
                }
            }
        )
    }
}

/**
 * Uses the sheet's default properties, so any dismiss request goes to onDismiss, the same handler
 * as the cancel button.
 */
@Composable
private fun DebtExistenceDialog(onCollectDebt: () -> Unit, onDismiss: () -> Unit) {
    RenbezaBottomSheetDialog(onDismissRequest = onDismiss) {
        RenbezaCommonDialogLayout(
            title = stringResource(BikeStringIds.bike_pass_refund_debt_dialog_title),
            message = stringResource(BikeStringIds.bike_pass_refund_debt_dialog_message),
            actionEnd = {
                RenbezaButtons.PrimaryH52(onClick = onCollectDebt) {
                    RenbezaText(text = stringResource(R.string.bike_plockey_awaiting_dialog_button))
                }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(onClick = onDismiss) {
                    RenbezaText(text = stringResource(R.string.bike_cancel))
                }
            }
        )
    }
}

/**
 * The sheet has two exits only: OK finishes the activity, and the history button passes the URL
 * on.
 */
@Composable
private fun RefundSuccessDialog(onOkClick: () -> Unit, onHistoryClick: () -> Unit) {
    // Dismissing is ignored; the dialog closes only through its buttons.
    RenbezaBottomSheetDialog(onDismissRequest = {}) {
        RenbezaCommonDialogLayout(
            title = stringResource(BikeStringIds.bike_pass_trip_refund_success_dialog_title),
            message = stringResource(BikeStringIds.bike_pass_trip_refund_success_dialog_message),
            actionEnd = {
                RenbezaButtons.PrimaryH52(onClick = onOkClick) {
                    RenbezaText(text = stringResource(R.string.bike_buy_pass_refund_success_dialog_confirm_button))
                }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(onClick = onHistoryClick) {
                    RenbezaText(text = stringResource(R.string.bike_pass_trip_refund_success_dialog_history_button))
                }
            }
        )
    }
}

/**
 * Outside taps and drag are turned off, but any dismiss request the sheet still allows goes to
 * onClose, which logs the close event just like the button.
 */
@Composable
private fun RefundFailDialog(onRetry: () -> Unit, onClose: () -> Unit) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onClose,
        properties = RenbezaBottomSheetDialogProperties(
            true,
            dismissOnClickOutside = false,
            dismissOnDrag = false
        )
    ) {
        RenbezaCommonDialogLayout(
            title = stringResource(BikeStringIds.bike_pass_trip_refund_fail_dialog_title),
            message = stringResource(BikeStringIds.bike_pass_trip_refund_phone_fail_dialog_message2),
            actionEnd = {
                RenbezaButtons.PrimaryH52(onClick = onRetry) {
                    RenbezaText(text = stringResource(R.string.bike_pass_trip_refund_fail_dialog_retry_button))
                }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(onClick = onClose) {
                    // This button runs onClose, so it only hides the sheet and logs the close
                    // event.
                    RenbezaText(text = stringResource(R.string.bike_pass_trip_refund_fail_dialog_call_maverick_button))
                }
            }
        )
    }
}
