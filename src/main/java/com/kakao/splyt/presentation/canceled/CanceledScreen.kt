/*
 * Renders the screens shown after a booking is canceled, driven by CanceledViewModel state
 * collected through Mavericks. CanceledDialogScreen shows the claim dialog only while the state's
 * dialog is EvveNia, and CanceledScreen draws MainScreen only while the scene is Main. User
 * actions go back to the view model as claim, cancel or retry requests. Inside MainScreen, the
 * private title and content overloads pick texts: a non-null unexpectedReason (EventType) takes
 * precedence over canceled.canceledBy (CancelActor).
 */
package com.kakao.splyt.presentation.canceled

import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.booking.model.ResEventNoti.EventType
import app.canceled.CanceledTiara
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.model.CancelActor
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import driving.DrivingTiara
import evvenia.EvveNiaDialog
import com.kakao.taxi.R
import resources.StringResources
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

@Composable
fun CanceledDialogScreen(
    canceledViewModel: CanceledViewModel,
    modifier: Modifier = Modifier
) {
    // Selecting the single dialog property means this composable recomposes only when that
    // property changes, not on every state update.
    val dialog = canceledViewModel.collectAsState(CanceledState::dialog).value
    when (dialog) {
        is CanceledDialog.EvveNia -> {
            // On send, the claim is logged first, then the dialog is reset to None, and only then
            // is requestSendClaims called with the same callback argument.
            EvveNiaDialog(
                claim = dialog.claim,
                onSendEvveNiaClick = {
                    DrivingTiara.sendClaim(it.first.toString(), dialog.bookingSrl.toString())
                    canceledViewModel.setDialog(CanceledDialog.None)
                    canceledViewModel.requestSendClaims(dialog.bookingSrl, it)
                },
                onCloseClick = {
                    canceledViewModel.setDialog(CanceledDialog.None)
                }
            )
        }
        else -> return
    }
}

@Composable
fun CanceledScreen(
    canceledViewModel: CanceledViewModel,
    modifier: Modifier = Modifier
) {
    // Any scene other than Main renders nothing here.
    when (val state = canceledViewModel.collectAsState().value.scene) {
        is CanceledScene.Main -> {
            // Called directly in the composition body, so it runs again whenever this branch
            // recomposes, not once per screen.
            CanceledTiara.LogPageTiara(
                state.canceled,
                state.unexpectedReason,
                state.bookingSrl
            )
            MainScreen(
                state,
                onClaim = {
                    canceledViewModel.requestNoShowClaim(state.bookingSrl)
                },
                onClose = {
                    CanceledTiara.onCloseClick()
                    canceledViewModel.requestCancelBooking(state.bookingSrl)
                },
                onConfirm = {
                    if (state.canceled?.canceledBy == CancelActor.BILLING) {
                        // Only a billing cancellation logs the confirm click; the driver case
                        // retries without logging.
                        CanceledTiara.onConfirmClick()
                    }
                    if (state.canceled?.canceledBy == CancelActor.DRIVER ||
                        state.canceled?.canceledBy == CancelActor.BILLING
                    ) {
                        // Driver and billing cancellations retry with the same pickup and
                        // drop-off. Every other case cancels the booking, including a null
                        // canceled or another actor.
                        canceledViewModel.requestRetryBooking(state.bookingSrl, state.pickUp, state.dropOff)
                    } else {
                        canceledViewModel.requestCancelBooking(state.bookingSrl)
                    }
                }
            )
        }
        else -> return
    }
}

@Composable
private fun MainScreen(state: CanceledScene.Main, onClaim: () -> Unit, onClose: () -> Unit, onConfirm: () -> Unit) {
    RenbezaScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenbezaAppBars.Flat(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = StringResources.splyt_product_name),
                content = {
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        text = if (state.unexpectedReason == EventType.CUSTOMER_NOSHOW) stringResource(id = StringResources.splyt_claim) else stringResource(id = StringIds.base_close),
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = {
                                if (state.unexpectedReason == EventType.CUSTOMER_NOSHOW) {
                                    // The no-show label reads as claim and routes here; every
                                    // other reason shows close and goes through onClose, which
                                    // cancels the booking.
                                    onClaim()
                                } else {
                                    onClose()
                                }
                            }
                        ),
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.neutral1
                    )
                }
            )
        }, content = { _ ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1F) lets the list take all height left over after the fixed 52dp confirm
                // row below it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F)
                        .padding(horizontal = 20.dp),
                    content = {
                        item {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_split_logo_bi_xmx),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                        }

                        item {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_rider_main_tl_xxs),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                        }

                        item {
                            Spacer(modifier = Modifier.height(20.dp))
                        }

                        item {
                            if (state.canceled?.canceledBy == CancelActor.BILLING) {
                                // Reading reason without ?. compiles because the equality check
                                // above already proved canceled non-null, which smart-casts it
                                // inside this block.
                                Text(
                                    text = state.canceled.reason,
                                    style = RenbezaTheme.typography.title1,
                                    color = RenbezaTheme.colors.primary5
                                )
                            }
                        }

                        item {
                            // The EventType title wins when unexpectedReason is set, even if it
                            // maps to "", because the elvis falls back only on null. The
                            // CancelActor title can be a plain String, so it is wrapped here,
                            // while styled AnnotatedStrings pass through unchanged. For example,
                            // DRIVER keeps its warning colour, while BILLING becomes an unstyled
                            // AnnotatedString.
                            RenbezaText(
                                text = (state.unexpectedReason?.let { title(it) }
                                    ?: state.canceled?.canceledBy?.let { title(it) }
                                    ?: "").let { it as? AnnotatedString ?: AnnotatedString(it.toString()) },
                                style = RenbezaTheme.typography.title1,
                                color = RenbezaTheme.colors.neutral1
                            )
                        }

                        item {
                            Spacer(modifier = Modifier.height(8.dp))
                        }

                        item {
                            // Same precedence as the title. cancelFee is used only on the
                            // EventType path, and a non-null unexpectedReason other than no-show
                            // yields "" with no fallback to canceledBy.
                            RenbezaText(
                                text = state.unexpectedReason?.let { content(it, state.cancelFee) }
                                    ?: state.canceled?.canceledBy?.let { content(it) }
                                    ?: "",
                                style = RenbezaTheme.typography.body2,
                                color = RenbezaTheme.colors.neutral3
                            )
                        }
                    }
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(RenbezaTheme.colors.primary1)
                        .clickable(onClick = onConfirm),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The retry label appears only when unexpectedReason is null and the driver
                    // canceled. A billing cancellation shows the confirm label even though
                    // onConfirm retries the booking for it.
                    Text(
                        text = if (state.unexpectedReason != null) {
                            stringResource(id = StringIds.base_confirm)
                        } else if (state.canceled?.canceledBy == CancelActor.DRIVER) {
                            stringResource(id = StringResources.splyt_retry_booking)
                        } else {
                            stringResource(id = StringIds.base_confirm)
                        },
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.primary2
                    )
                }
            }
        }
    )
}

@Composable
private fun content(canceledBy: CancelActor): String {
    // Only billing and driver cancellations have body text; every other actor gets an empty
    // string.
    return when (canceledBy) {
        CancelActor.BILLING -> stringResource(id = StringResources.splyt_payment_fail_content)
        CancelActor.DRIVER -> stringResource(id = StringResources.splyt_canceled_by_driver_content)
        else -> ""
    }
}

@Composable
private fun content(eventType: EventType, cancelFee: String?): String {
    return when (eventType) {
        // Fills the named cancel_fee placeholder. A null fee is substituted as an empty string
        // rather than omitted.
        EventType.CUSTOMER_NOSHOW -> stringResourceFormat(
            StringResources.splyt_cancel_rider_noshow_content,
            "cancel_fee" to (cancelFee ?: "")
        )
        else -> ""
    }
}

@Composable
private fun title(eventType: EventType): AnnotatedString {
    // Every branch, including the empty one, passes through toStyledText with the warning colour,
    // so the result is always an AnnotatedString.
    return when (eventType) {
        EventType.CUSTOMER_NOSHOW -> stringResource(id = StringResources.splyt_cancel_rider_noshow_title)
        EventType.UNKNOWN -> stringResource(id = StringResources.splyt_cancel_reason_default)
        else -> ""
    }.toStyledText(StyleDecorator.ColorWarning)
}

@Composable
private fun title(canceledBy: CancelActor): CharSequence {
    // Only the driver title gets the warning style. The billing and UNKNOWN strings come back
    // plain and are later wrapped without style by the caller.
    return when (canceledBy) {
        CancelActor.BILLING -> stringResource(id = StringResources.splyt_payment_fail_title)
        CancelActor.DRIVER -> stringResource(id = StringResources.splyt_canceled_by_driver_title)
            .toStyledText(StyleDecorator.ColorWarning)
        CancelActor.UNKNOWN -> stringResource(id = StringResources.splyt_cancel_reason_default)
        else -> ""
    }
}
