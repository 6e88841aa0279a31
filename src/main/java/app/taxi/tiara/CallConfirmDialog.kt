/*
 * Runs the checks that must pass before a taxi call goes ahead: a registered payment method, an
 * autopay confirmation, then a guest-phone or far-origin confirmation. showCallConfirmDialogSub
 * nests each check as the continuation of the one before, so the caller's next runs only after
 * every step passes. A negative or missing answer either ends the chain or calls changeGuestPhone.
 * The autopay dialog is cached in an object-wide field shared by all calls, and initDialog clears
 * that cache.
 */
package app.taxi.tiara

import renbeza.icon.Icon

import analytics2.AnalyticsEvent
import android.app.Activity
import android.app.Dialog
import android.location.Location
import android.widget.CheckBox
import app.call.session.LocalUserPrefs
import app.dialog.ImageSource
import app.dialog.LayoutIds
import app.dialog.ViewIds
import app.dialog.standardDialog
import app.identity.IntentFactory
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.ui.util.applyHighlight
import app.ui.util.showSafely
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption

object CallConfirmDialog {

    /**
     * Holds the autopay dialog built with whichever activity first reached showAutopayDialog;
     * later calls reuse it until initDialog sets it back to null.
     */
    private var confirmDialog: Dialog? = null

    /**
     * Gets the last known coordinate asynchronously and reports whether the call origin is far
     * from it; the trailing lambda is the failure path and reports false. A null coordinate or
     * null origin becomes latitude and longitude 0.0 before the distance is taken.
     */
    private fun checkFarFromOrigin(callOption: CallOption, response: (isFarRegion: Boolean) -> Unit) {
        TaxiPlugin.pluginContext.locationApi.getLastCoordinate({ coordinate ->
            val myLocation = Location("myLocation").apply {
                latitude = coordinate?.latitude ?: 0.0
                longitude = coordinate?.longitude ?: 0.0
            }

            val region = Location("result").apply {
                latitude = callOption.origin?.latitude ?: 0.0
                longitude = callOption.origin?.longitude ?: 0.0
            }

            // distanceTo gives metres, so a 4999 m gap yields false and a 6000 m gap yields true.
            val distance = myLocation.distanceTo(region)
            // the origin counts as far when it is more than 5 km from the last known position
            val isOriginFar = distance > 5000f

            response(isOriginFar)
        }) { response(false) }
    }

    private fun showAutopayDialog(activity: Activity, callOption: CallOption, next: () -> Unit, screenCategoryName: String) {
        // Skips the popup and continues at once for offline payment, a business group call, or a
        // user who opted out earlier.
        if (callOption.taxiPaymentMethod?.isOfflinePay() == true || callOption.bizGroup != null || LocalUserPrefs.doNotShowAutopayPopup()) {
            next()
            return
        }

        // The dialog is built only while the cache is empty; otherwise the cached one is shown
        // again.
        if (confirmDialog == null) {
            val dialog = activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.PaymentIcon)
                title(app.resources8.StringIds.taxi_dialog_autopay_confirm_title)
                message(app.resources8.StringIds.taxi_dialog_autopay_confirm_message)
                customView(LayoutIds.include_do_not_show_again)
                positiveButton {
                    text(app.resources8.StringIds.base_yes)
                    onClick {
                        // The do-not-show preference is saved only on the yes path, so ticking the
                        // box and answering no stores nothing.
                        val cb = this@standardDialog.dialog.findViewById<CheckBox>(ViewIds.cb_do_not_show_again)
                        LocalUserPrefs.setDoNotShowAutopayPopup(cb?.isChecked ?: false)
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = "${screenCategoryName}_아이템디테일_자동결제팝업_호출하기", customProps = mapOf("type" to "yes"), sectionName = "택시"))
                        next()
                    }
                }
                negativeButton {
                    text(app.resources8.StringIds.base_no)
                    onClick {
                        // Only logs the no answer; next is not called, so the chain stops here.
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = "${screenCategoryName}_아이템디테일_자동결제팝업_호출하기", customProps = mapOf("type" to "no"), sectionName = "택시"))
                    }
                }
            }
            // The `!!` requires the included layout to contain cb_do_not_show_again, otherwise
            // this throws. The listener only updates the spoken checked or unchecked state when an
            // accessibility service is on.
            dialog.findViewById<CheckBox>(ViewIds.cb_do_not_show_again)!!.setOnCheckedChangeListener { buttonView, isChecked ->
                val context = TaxiPlugin.applicationContext
                if (context.accessibilityServiceIsEnabled()) {
                    buttonView.viewAccessibilityDelegate(
                        if (isChecked) "선택됨" else "선택안됨",
                        context.getString(app.resources8.StringIds.base_no_show_again)
                    )
                }
            }
            confirmDialog = dialog
        }

        val iDialog = confirmDialog
        // Guards against showing the cached dialog a second time while it is already visible.
        if (iDialog != null && !iDialog.isShowing) {
            iDialog.showSafely()
        }
    }

    /**
     * Decides whether the user must confirm which phone the driver should contact, then calls
     * either next or changeGuestPhone.
     */
    private fun checkGuestPhone(
        activity: Activity,
        callOption: CallOption,
        contact: Contact?,
        isMultiService: Boolean,
        next: () -> Unit,
        changeGuestPhone: () -> Unit,
        screenCategoryName: String) {
        // Multi-service calls, or calls that already carry a guest phone, never run the distance
        // check.
        if (isMultiService || callOption.guestPhone != null) {
            if (isMultiService) {
                // ROBOT ride items skip the confirmation in both branches and proceed directly.
                if (callOption.rideItem?.rideItemType != "ROBOT") {
                    val context = TaxiPlugin.applicationContext
                    // Uses the chosen other contact's display string as the title when the contact
                    // is an OtherContact; any other contact, or null, falls back to the own-phone
                    // text.
                    val showMePhoneText =
                        (contact as? Contact.OtherContact)?.getDisplayString(true)
                            ?: context.getString(app.resources8.StringIds.base_use_my_phone)
                    activity.standardDialog {
                        icon(ImageSource.IconStyle.InfoIcon)
                        cancelable(true)
                        title(showMePhoneText.applyHighlight(activity))
                        message(app.resources8.StringIds.base_another_phone_confirm)
                        negativeButton {
                            text(app.resources8.StringIds.base_no)
                            onClick {
                                changeGuestPhone()
                            }
                        }
                        positiveButton {
                            text(app.resources3.StringResourceIds.taxi_yes)
                            onClick {
                                next()
                            }
                        }
                    }.showSafely()
                } else {
                    next()
                }
            } else {
                next()
            }
        } else {
            // Reached only when the call is not multi-service and has no guest phone. The callback
            // may arrive after an asynchronous location lookup, so next can run later than this
            // method returns.
            checkFarFromOrigin(callOption) { isFar ->
                if (isFar && callOption.rideItem?.rideItemType != "ROBOT") {
                    val context = TaxiPlugin.applicationContext
                    val showMePhoneText = callOption.guestPhone ?: context.getString(app.resources8.StringIds.base_use_my_phone)
                    activity.standardDialog {
                        cancelable(true)
                        icon(ImageSource.IconStyle.InfoIcon)
                        title(showMePhoneText)
                        message(app.resources3.StringResourceIds.taxi_another_phone_confirm_far_region)
                        negativeButton {
                            text(app.resources8.StringIds.taxi_use_other_phone_number)
                            onClick {
                                // Logs the change answer with the screen category before handing
                                // control to changeGuestPhone.
                                addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = "${screenCategoryName}_아이템디테일_먼거리팝업_호출하기", customProps = mapOf("type" to "change"), sectionName = "택시"))
                                changeGuestPhone()
                            }
                        }
                        positiveButton {
                            text(app.resources8.StringIds.taxi_use_my_phone_number)
                            onClick {
                                addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = "${screenCategoryName}_아이템디테일_먼거리팝업_호출하기", customProps = mapOf("type" to "okay"), sectionName = "택시"))
                                next()
                            }
                        }
                    }.showSafely()
                } else {
                    next()
                }
            }
        }
    }

    /**
     * With neither a business group nor a payment method, it shows a prompt whose buttons never
     * call next. The positive button opens payment method management, so the user must start the
     * call again afterwards.
     */
    private fun checkPaymentRegistered(activity: Activity, callOption: CallOption, next: () -> Unit) {
        if (callOption.bizGroup == null && callOption.taxiPaymentMethod == null) {
            activity.standardDialog {
                cancelable(true)
                message(TaxiPlugin.applicationContext.getString(app.resources8.StringIds.taxi_callview_paid_card_plz))
                negativeButton {
                    text(app.resources8.StringIds.base_pay_error_confirm)
                }
                positiveButton {
                    text(app.resources8.StringIds.taxi_callview_paid_register)
                    onClick {
                        activity.startActivity(IntentFactory.paymentMethodManage(activity))
                    }
                }
            }.showSafely()
        } else {
            next()
        }
    }


    /**
     * Only drops the cached reference, without dismissing it, so the next autopay check builds a
     * new dialog on the activity it receives.
     */
    fun initDialog() {
        confirmDialog = null
    }

    /**
     * Entry point: the order is payment check, then autopay popup, then guest-phone check, and the
     * caller's next runs last.
     */
    fun showCallConfirmDialogSub(
        activity: Activity,
        callOption: CallOption,
        contact: Contact?,
        isMultiService: Boolean,
        next: () -> Unit,
        changeGuestPhone: () -> Unit,
        screenCategoryName: String) {
        checkPaymentRegistered(activity, callOption) {
            // The guest-phone check is wrapped as the autopay step's next, so it starts only after
            // autopay is skipped or answered yes.
            showAutopayDialog(activity, callOption, next = { checkGuestPhone(
                activity,
                callOption,
                contact,
                isMultiService,
                next,
                changeGuestPhone,
                screenCategoryName) }, screenCategoryName)
        }
    }
}
