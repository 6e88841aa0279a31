/*
 * Builds the reservation flow's bottom-sheet dialogs, each by wrapping a RenbezaCommonDialogLayout
 * in a bottom sheet and passing the caller's lambdas into its button content. Most sheets hide the
 * close button, ignore outside clicks and give an empty dismiss handler, so they only go away
 * through a button callback that the caller handles. The report dialog is the exception and routes
 * its closing to onClose. Only the start-trip guide keeps local state: a remembered checkbox value
 * shared by its layout and its primary button.
 */
package app.reservation.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.attribution.toHourMinuteString
import app.bike.res.BikeStringIds
import app.ui.util.format
import com.brisavik.newbike.domain.model.ReservationProperties
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import java.time.ZonedDateTime

/**
 * Warns before cancelling, and when no new reservation can be made yet it also shows how long the
 * user must wait.
 */
@Composable
internal fun ReservationCancelDialog(
    reservationProperties: ReservationProperties,
    onClickCancel: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // True when nextReservationAvailable is false; it picks the message body and puts the primary
    // content into warning mode.
    val isReservationExpire = !reservationProperties.nextReservationAvailable

    val availableTime = reservationProperties.nextReservationAvailableDateTime

    // Seconds from now until the next allowed reservation, plus one minute: with the available
    // time at 10:30:00 and now at 10:00:00 this gives 1800 + 60 = 1860. It is not remembered, so
    // it is recomputed from the clock on every recomposition, and it can be 60 or less once the
    // available time has passed.
    val remainingTime =
        availableTime.toEpochSecond() - ZonedDateTime.now().toEpochSecond() + 60

    // Outside clicks are disabled and onDismissRequest does nothing, so only the two button
    // callbacks can end the dialog.
    RenbezaCommonBottomSheet(
        modifier = modifier,
        showCloseButton = false,
        closeByOutsideClick = false,
        onDismissRequest = {},
    ) {
        RenbezaCommonDialogLayout(
            icon = { ReservationCancelIcon() },
            title = stringResource(BikeStringIds.bike_reservation_cancel_dialog_title),
            body = if (isReservationExpire) {
                // Pairs the key "n" with the remaining time formatted by toHourMinuteString, using
                // the LocalContext read above.
                stringResource(BikeStringIds.bike_reservation_cancel_dialog_message).format(
                    "n" to remainingTime.toHourMinuteString(context),
                )
            } else {
                // When another reservation is still allowed, there is no body and only the title
                // and buttons show.
                null
            },
            primaryContent = {
                ReservationCancelContent(isWarning = isReservationExpire) {
                    onClickCancel()
                }
            },
            secondaryContent = {
                ReservationCancelSecondaryContent {
                    onClickClose()
                }
            },
        )
    }
}

/**
 * Same modal setup as the cancel dialog, but with no body and with the complain-specific cancel
 * and close buttons.
 */
@Composable
internal fun ReservationComplainCancelGuideDialog(
    onClickCancel: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        showCloseButton = false,
        closeByOutsideClick = false,
        onDismissRequest = {},
    ) {
        RenbezaCommonDialogLayout(
            icon = { ReservationComplainCancelGuideIcon() },
            title = stringResource(BikeStringIds.bike_reservation_complain_cancel_dialog_title),
            primaryContent = {
                ComplainCancelGuideContent {
                    onClickCancel()
                }
            },
            secondaryContent = {
                ComplainCancelGuideSecondaryContent {
                    onClickClose()
                }
            },
        )
    }
}

/**
 * Uses a fixed title and message; OK and the not-found button each forward to their own callback.
 */
@Composable
internal fun ReservationDeviceNotFoundDialog(
    onClickOk: () -> Unit,
    onClickNotFound: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        showCloseButton = false,
        closeByOutsideClick = false,
        onDismissRequest = {},
    ) {
        RenbezaCommonDialogLayout(
            icon = { DeviceNotFoundIcon() },
            title = stringResource(BikeStringIds.bike_reservation_device_not_found_dialog_title),
            body = stringResource(BikeStringIds.bike_reservation_device_not_found_dialog_message),
            primaryContent = {
                DeviceNotFoundDialogContent {
                    onClickOk()
                }
            },
            secondaryContent = {
                with(DeviceNotFoundButtonContent {
                    onClickNotFound()
                }) { invoke() }
            },
        )
    }
}

@Composable
internal fun ReservationReportDialog(
    onClickDeviceNotFound: () -> Unit,
    onClickBadCondition: () -> Unit,
    onClickWrongLocation: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The only sheet here with a visible close button that also closes on outside click; both go
    // through onClose, and onDismissRequest is passed as null.
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onClose = onClose,
        showCloseButton = true,
        closeByOutsideClick = true,
        onDismissRequest = null,
    ) {
        RenbezaCommonDialogLayout(
            title = stringResource(BikeStringIds.bike_reservation_complain_title),
            items = remember(onClickDeviceNotFound, onClickBadCondition, onClickWrongLocation) {
                    ReportDialogLayoutContent(
                        onDeviceNotFound = onClickDeviceNotFound,
                        onBadDeviceStatus = onClickBadCondition,
                        onUnstableLocation = onClickWrongLocation,
                    )
            },
        )
    }
}

@Composable
internal fun ReservationStartTripGuideDialog(
    onClickOk: (downhill: Boolean) -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts unchecked and lives only while the dialog is composed. The same MutableState goes to
    // StartTripGuideLayout and to the primary button content, and that button supplies the Boolean
    // passed to onClickOk.
    val rememberCheckedDownhill = remember {
        mutableStateOf(false)
    }

    RenbezaCommonBottomSheet(
        modifier = modifier,
        showCloseButton = false,
        closeByOutsideClick = false,
        onDismissRequest = {},
    ) {
        RenbezaCommonDialogLayout(
            icon = { StartTripGuideIcon() },
            title = stringResource(BikeStringIds.bike_reservation_check_device_dialog_title),
            primaryContent = {
                with(StartTripGuidePrimaryButtonContent({
                    onClickOk(it)
                }, rememberCheckedDownhill)) { invoke() }
            },
            secondaryContent = {
                with(StartTripGuideOutlinedButtonContent {
                    onClickCancel()
                }) { invoke() }
            },
            content = {
                StartTripGuideLayout(
                    checkedState = rememberCheckedDownhill,
                )
            },

        )
    }
}

/**
 * Public, takes no modifier and offers one confirm button as its only way out; the empty first
 * lambda goes to RenbezaBottomSheetDialog.
 */
@Composable
fun PassCouponConflictDialog(
    onClickConfirm: () -> Unit,
) {
    RenbezaBottomSheetDialog(
        {},
        properties = RenbezaBottomSheetDialogProperties(false, false, false),
    ) {
        RenbezaCommonDialogLayout(
            icon = { PassCouponConflictIcon() },
            title = stringResource(BikeStringIds.bike_auth_invalid_coupon_err_title),
            body = stringResource(BikeStringIds.bike_pass_conflict_between_pass_and_coupon_message),
            primaryContent = {
                PassCouponConflictContent {
                    onClickConfirm()
                }
            },
        )
    }
}

@Composable
internal fun ReservationUsePassDialog(
    onClickUse: () -> Unit,
    onClickNotUse: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Asks whether to apply a pass; the use and not-use buttons each forward to their own
    // callback.
    RenbezaCommonBottomSheet(
        modifier = modifier,
        showCloseButton = false,
        closeByOutsideClick = false,
        onDismissRequest = {},
    ) {
        RenbezaCommonDialogLayout(
            icon = { UsePassIcon() },
            title = stringResource(BikeStringIds.bike_pass_using_dialog_title),
            body = stringResource(BikeStringIds.bike_pass_using_dialog_message),
            primaryContent = {
                UsePassPrimaryLayout {
                    // The value returned by UsePassPrimaryLayout is called with this, the receiver
                    // of the primaryContent lambda.
                    onClickUse()
                }(this)
            },
            secondaryContent = {
                UsePassOutlinedLayout {
                    onClickNotUse()
                }(this)
            },
        )
    }
}
