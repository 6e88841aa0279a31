/*
 * Builds and shows the parking flow's dialogs from one singleton object. Most are built with
 * UnicornDialog.Builder; the permission-info and PIN-lock dialogs go through standardDialog
 * instead. The Koin-injected navigator is shared by every call and is used only by the home and
 * customer-service actions. The four "cannot reserve" variants share a title and buttons and
 * differ only in their message string. The private helpers showMessageDialog and openAppSettings
 * are reached only through the public methods.
 */
package parking.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.listdialog.UnicornDialog
import app.module.KoinAware
import app.navigation2.Navigator
import org.koin.core.component.inject
import app.res.StringResourceIds
import app.resources8.ColorResources
import app.resources8.StringIds
import androidx.core.net.toUri
import app.ui.util.colorize
import app.ui.util.showSafely
import app.ui.util.warn

object ParkingDialogs : KoinAware {
    /**
     * Resolved lazily by Koin on first access, so the module providing Navigator must be loaded
     * before a home or customer-service action runs.
     */
    private val navigator: Navigator by inject()

    private fun openAppSettings(
        fragment: Fragment
    ) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // settings button must only fire while the fragment is attached.
        val activity: Activity = fragment.requireActivity()
        val packageName = activity.packageName
        // The "package:" URI followed by this app's own package name targets this app's details
        // page in system settings rather than the general settings screen.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            "package:$packageName".toUri()
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        activity.startActivity(intent)
    }

    /**
     * Takes a string resource id, not text, and resolves it here. The title is always the
     * cannot-reserve title, and the single confirm button only dismisses the dialog.
     */
    private fun showMessageDialog(
        context: Context,
        message: Int
    ) {
        UnicornDialog.Builder(context).apply {
            setTitle(StringResourceIds.parking_select_price_cannot_reserve)
            setMessage(context.getString(message))
            setPositiveButton(context.getString(StringIds.base_confirm)) { it.dismiss() }
            show()
        }
    }

    /**
     * The title is tinted with ColorResources.r1. Because the dialog is not cancelable, the user
     * can leave only through the button, which navigates home; the lambda does not call dismiss
     * itself.
     */
    fun showCannotReserveParkingLot(context: Context) {
        UnicornDialog.Builder(context).apply {
            setTitle(
                context.getString(StringResourceIds.parking_select_price_cannot_reserve).colorize(
                    ContextCompat.getColor(context, ColorResources.r1)
                )
            )
            setMessage(StringResourceIds.parking_select_price_warning_cannot_use)
            setPositiveButton(StringResourceIds.parking_select_price_warning_home) {
                navigator.navigateHome()
            }
            setCancelable(false)
            show()
        }
    }

    /**
     * In this variant and the three below, the positive button runs the caller's ok callback first
     * and then dismisses. The negative button only dismisses, so ok never runs on cancel. This
     * variant shows the message with the 10008 suffix.
     */
    fun showCannotReserveParkingLotAsKakaoOffDialog(context: Context, ok: () -> Unit) {
        UnicornDialog.Builder(context).apply {
            setTitle(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_title.warn(context))
            setMessage(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10008))
            setPositiveButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_refind)) {
                ok()
                it.dismiss()
            }
            setNegativeButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_cancel)) {
                it.dismiss()
            }
            show()
        }
    }

    /**
     * Same layout as the variant above, showing the message with the 10006 suffix.
     */
    fun showCannotReserveParkingLotAsMechanicalDialog(context: Context, ok: () -> Unit) {
        UnicornDialog.Builder(context).apply {
            setTitle(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_title.warn(context))
            setMessage(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10006))
            setPositiveButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_refind)) {
                ok()
                it.dismiss()
            }
            setNegativeButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_cancel)) {
                it.dismiss()
            }
            show()
        }
    }

    /**
     * Same layout, showing the message with the 10007 suffix.
     */
    fun showCannotReserveParkingLotAsParkingLotOffDialog(context: Context, ok: () -> Unit) {
        UnicornDialog.Builder(context).apply {
            setTitle(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_title.warn(context))
            setMessage(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10007))
            setPositiveButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_refind)) {
                ok()
                it.dismiss()
            }
            setNegativeButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_cancel)) {
                it.dismiss()
            }
            show()
        }
    }

    /**
     * Same layout, showing the message with the 10009 suffix.
     */
    fun showCannotReserveParkingLotAsStopOrFullDialog(context: Context, ok: () -> Unit) {
        UnicornDialog.Builder(context).apply {
            setTitle(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_title.warn(context))
            setMessage(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10009))
            setPositiveButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_refind)) {
                ok()
                it.dismiss()
            }
            setNegativeButton(context.getString(StringIds.parking_cannot_reserve_recently_used_parking_lot_dialog_cancel)) {
                it.dismiss()
            }
            show()
        }
    }

    /**
     * Has only one button, so ok runs whenever the user confirms. As in the variants above, ok is
     * invoked before the dialog is dismissed.
     */
    fun showCouponBlackListParkingLotDialog(context: Context, ok: () -> Unit) {
        UnicornDialog.Builder(context).apply {
            setTitle(StringResourceIds.parking_seleft_can_not_use_coupon_title)
            setMessage(
                context.getString(StringResourceIds.parking_select_can_not_use_coupon_msg)
            )
            setPositiveButton(context.getString(StringResourceIds.parking_select_can_not_use_coupon_ok)) {
                ok()
                it.dismiss()
            }
            show()
        }
    }

    /**
     * The positive button opens this app's system settings page through openAppSettings. The
     * negative button sets only its label and attaches no click handler.
     */
    fun showDoNotShowAgainInfoDialog(fragment: Fragment, message: String) {
        fragment.standardDialog {
            message(message)
            positiveButton {
                text(StringIds.taxi_move_to_system_settings)
                onClick {
                    openAppSettings(fragment)
                }
            }
            negativeButton {
                text(StringIds.base_cancel)
            }
        }
    }

    /**
     * Shows the caller's text with a single confirm button that attaches no click handler.
     */
    fun showNotGrantedInfoDialog(fragment: Fragment, message: String) {
        fragment.standardDialog {
            message(message)
            positiveButton {
                text(StringIds.base_confirm)
            }
        }
    }

    /**
     * Reuses showMessageDialog, so the cannot-reserve title appears above the service-unavailable
     * message.
     */
    fun showParkingUsedDialog(context: Context) {
        showMessageDialog(context, StringIds.base_service_unavailable_long)
    }

    /**
     * Passes DialogSpec.PinLocked a lambda that navigates to customer service, then displays the
     * dialog through showSafely rather than a direct show.
     */
    fun showPinLockedDialog(activity: Activity) {
        activity.standardDialog(DialogSpec.PinLocked({
            navigator.navigateCustomerService()
        })).showSafely()
    }

    /**
     * Also reuses showMessageDialog, pairing the cannot-reserve title with the banned message.
     */
    fun showServiceBannedDialog(context: Context) {
        showMessageDialog(context, StringIds.parking_banned)
    }
}
