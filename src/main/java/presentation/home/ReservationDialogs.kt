/*
 * Builds and shows the bike-reservation dialogs from a Fragment. Each extension function fills a
 * standard dialog through an updater block, marks it non-cancelable and hands it to showSafely.
 * The warning dialogs have a single confirm button that calls onClickOk, while the reservation
 * dialog adds a custom terms view and a close button. Every dialog passes its show and dismiss
 * events to the optional onShow and onDismiss callbacks, which do nothing by default. Time spans
 * in seconds become text through toHourMinuteString and are put into string templates by named
 * placeholder through format.
 */
package presentation.home

import androidx.fragment.app.Fragment
import app.attribution.toHourMinuteString
import app.resources8.StringIds
import app.binding4.BikeLayoutHomeReservationTermBinding
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ui.util.format
import app.ui.util.showSafely
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ReservationProperties
import java.time.ZonedDateTime

/**
 * Warning dialog that pairs the reservation auth-fail title with its message; it takes no data, so
 * its text depends only on the string ids.
 */
internal fun Fragment.showDeviceOpenedDialog(
    onClickOk: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    showSafely(
        standardDialog(
            updater = {
                icon(ImageSource.IconStyle.WarningIcon)
                title(BikeStringIds.bike_reservation_auth_fail_dialog_title)
                message(BikeStringIds.bike_reservation_auth_fail_dialog_message)

                cancelable(false)

                positiveButton {
                    text(StringIds.base_confirm)
                    // onClickOk runs from the button handler, while onDismiss is wired separately
                    // to the dialog, so a caller may see both for one confirm.
                    onClick {
                        onClickOk()
                    }
                }

                dialog.setOnShowListener { onShow() }
                dialog.setOnDismissListener { onDismiss() }
            }
        )
    )
}

/**
 * Shares the start-fail title with showReservationAlreadyUsedDeviceDialog; only the message id
 * differs, naming the already-reserved case.
 */
internal fun Fragment.showReservationAlreadyReservedDeviceDialog(
    onClickOk: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    showSafely(
        standardDialog(
            updater = {
                icon(ImageSource.IconStyle.WarningIcon)
                title(BikeStringIds.bike_reservation_start_fail_dialog_title)
                message(BikeStringIds.bike_reservation_fail_dialog_already_reserved_message)
                
                cancelable(false)

                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        onClickOk()
                    }
                }

                dialog.setOnShowListener { onShow() }
                dialog.setOnDismissListener { onDismiss() }
            }
        )
    )
}

/**
 * Same layout as the already-reserved dialog, but it uses the generic start-fail message under the
 * start-fail title.
 */
internal fun Fragment.showReservationAlreadyUsedDeviceDialog(
    onClickOk: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    showSafely(
        standardDialog(
            updater = {
                icon(ImageSource.IconStyle.WarningIcon)
                title(BikeStringIds.bike_reservation_start_fail_dialog_title)
                message(BikeStringIds.bike_reservation_start_fail_dialog_message)

                cancelable(false)

                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        onClickOk()
                    }
                }

                dialog.setOnShowListener { onShow() }
                dialog.setOnDismissListener { onDismiss() }
            }
        )
    )
}

/**
 * Tells the user the reservation limit is reached and when the next reservation opens, using
 * nextReservationAvailableDateTime from reservationProperties.
 */
internal fun Fragment.showReservationCountOverDialog(
    reservationProperties: ReservationProperties,
    onClickOk: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Wait text is seconds until the next allowed reservation plus 60: a time 90 s ahead gives 90
    // + 60 = 150 s, and a time already past gives 0 + 60 = 60 s, so the value passed on is never
    // below 60.
    val secDiffText = reservationProperties.nextReservationAvailableDateTime
        .let { remainReservationSecond ->
            val currentTimeSecond = ZonedDateTime.now().toEpochSecond()
            // The clamp keeps a past availability time from giving a negative span; epoch seconds
            // on both sides make the zone of the ZonedDateTime irrelevant.
            Math.max(remainReservationSecond.toEpochSecond() - currentTimeSecond, 0L)
        }
        .plus(60)
        .toHourMinuteString(requireContext())

    showSafely(
        standardDialog(
            updater = {
                icon(ImageSource.IconStyle.WarningIcon)
                title(BikeStringIds.bike_reservation_limit_exceeded_dialog_title)
                message(BikeStringIds.bike_reservation_limit_exceeded_dialog_message.format(requireContext(), "n" to secDiffText))

                cancelable(false)

                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        onClickOk()
                    }
                }

                dialog.setOnShowListener { onShow() }
                dialog.setOnDismissListener { onDismiss() }
            }
        )
    )
}

/**
 * Confirmation dialog for starting a reservation on device; its title fills display_name, the code
 * in upper case and maxMinute, and its body lists the reservation terms.
 */
internal fun Fragment.showReservationDialog(
    device: Device,
    reservationProperties: ReservationProperties,
    onClickReservation: () -> Unit,
    onClickClose: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    showSafely(
        standardDialog(
            updater = {
                title(
                    BikeStringIds.bike_reservation_start_dialog_title.format(
                        requireContext(),
                        "display_name" to device.displayName,
                        "device_code" to device.code.uppercase(),
                        "minute" to reservationProperties.maxMinute,
                    )
                )
                customView(
                    view = BikeLayoutHomeReservationTermBinding.inflate(layoutInflater)
                        .run {
                            // The terms view is inflated fresh on each call with the fragment's
                            // layoutInflater, and both limits are formatted once and reused below.
                            val maxSecond = reservationProperties.maxSecond
                            val penaltySecond = reservationProperties.penaltySecond

                            val maxSecondText = maxSecond.toHourMinuteString(requireContext())
                            val penaltySecondText = penaltySecond.toHourMinuteString(requireContext())

                            // First term is the allowed reservation count, inserted as a raw
                            // number rather than formatted time.
                            textTerm1.text =
                                BikeStringIds.bike_reservation_start_dialog_description1
                                    .format(requireContext(), "n" to reservationProperties.maxAvailableCount)
                            textTerm2.text =
                                BikeStringIds.bike_reservation_start_dialog_description2
                                    .format(requireContext(), "n" to maxSecondText)
                            // The third term reuses the max-duration text under the "minutes" key,
                            // and the penalty duration goes under "n".
                            textTerm3.text =
                                BikeStringIds.bike_reservation_start_dialog_description3
                                    .format(requireContext(), "minutes" to maxSecondText, "n" to penaltySecondText)
                            // root is the value of run, so the filled binding's root view becomes
                            // the dialog's custom view.
                            root
                        }
                )

                cancelable(false)

                positiveButton {
                    // Only the positive button starts the reservation; the negative one reports
                    // onClickClose, and neither shows an icon.
                    text(BikeStringIds.bike_reservation)
                    onClick { onClickReservation() }
                }

                negativeButton {
                    text(StringIds.base_close)
                    onClick { onClickClose() }
                }

                dialog.setOnShowListener { onShow() }
                dialog.setOnDismissListener { onDismiss() }
            }
        )
    )
}

/**
 * Warning dialog for an existing no-show penalty, showing how long it has left.
 */
internal fun Fragment.showReservationPenaltyDialog(
    remainSeconds: Long,
    onClickOk: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // remainSeconds is formatted as given, with no clamping or added minute, unlike the wait text
    // in showReservationCountOverDialog, and fills the "penalty_time" placeholder.
    remainSeconds
        .toHourMinuteString(requireContext())
        .let { noShowPenaltyHistory ->
            showSafely(
                standardDialog(
                    updater = {
                        icon(ImageSource.IconStyle.WarningIcon)
                        title(BikeStringIds.bike_reservation_penalty_exist)
                        message(
                            BikeStringIds.bike_reservation_noshow_history_exist.format(
                                requireContext(),
                                "penalty_time" to noShowPenaltyHistory
                            )
                        )
                        cancelable(false)
                        positiveButton {
                            text(StringIds.base_confirm)
                            onClick {
                                onClickOk()
                            }
                        }

                        dialog.setOnShowListener { onShow() }
                        dialog.setOnDismissListener { onDismiss() }
                    }
                )
            )
        }
}
