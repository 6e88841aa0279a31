/*
 * Runs the screen where the user turns on, sets up or turns off safe-return alerts. The screen's
 * UI is drawn by SafeReturnSettingScreen and kept in SafeReturnSettingViewModel. onCreate starts
 * the observers for async results, sets the Compose content and asks the view model to load the
 * current setting. User actions reach onEvent, which passes most of them on to the view model or
 * opens a dialog or web page. The outcome of each request comes back through observeAsyncStates,
 * which shows toasts and dialogs, logs analytics, and closes the screen when a setup or turn-off
 * completes.
 */
package com.kakao.taxi.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import app.renbeza.setRenbezaContent
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resources3.StringResourceIds
import app.rx.transitionPopDown
import app.taxi.call.ViewModelException
import app.taxi.tiara.addNewTiaraEvent
import app.ui.util.showSafely
import app.util.toast
import app.error.getDefaultMessage
import org.koin.core.component.KoinComponent
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import ui.compose.safeplus.SafeReturnSettingScreen
import com.kakao.taxi.presentation.viewmodel.SafeReturnSettingViewModel
import com.kakao.taxi.presentation.viewmodel.SafeReturnSettingState
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import base.ui.WebViewActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SafeReturnSettingActivity : AppCompatActivity(), MavericksView, KoinComponent, ScreenTrackable {
    override val screenName: String
        get() {
        return ""
    }

    /**
     * Each read calls ArgsDelegate.getValue, so the extras are read again on every access and a
     * missing intent or argument throws at that point.
     */
    private val args: ReportContracts.SafeReturnArgs by ArgsDelegate()

    /**
     * Mavericks delegate that creates the view model for this activity and holds its state, from
     * which the Compose screen and the onAsync observers both read.
     */
    private val viewModel: SafeReturnSettingViewModel by viewModel()

    /**
     * Turns each UI event into one action: a view-model call, a dialog, a new activity or
     * finishing the screen. Results of the view-model calls come back through the observers in
     * observeAsyncStates, not here.
     */
    private fun onEvent(event: SafeReturnSettingEvent) {
        when (event) {
            is SafeReturnSettingEvent.SetTime -> {
                viewModel.setSelectedTime(event.selectedStartTime, event.selectedEndTime)
            }

            is SafeReturnSettingEvent.SetContactData -> {
                viewModel.setContactData(event.position, event.contact)
            }

            is SafeReturnSettingEvent.RegisterHome -> {
                viewModel.register(event.result)
            }

            is SafeReturnSettingEvent.ShowDeactivatePopup -> {
                // Only the positive button calls deactivateSafeReturn, and its result arrives
                // through the deactivateSafeReturnAsync observer. The negative button sets no
                // click handler, so choosing it leaves the setting unchanged.
                showSafely(
                    standardDialog {
                        title(StringResourceIds.taxi_safe_return_turn_off_title)
                        message(StringResourceIds.taxi_safe_return_turn_off_message)
                        icon(ImageSource.IconStyle.WarningIcon)
                        positiveButton {
                            text(StringResourceIds.taxi_turn_off)
                            destructive(true)
                            onClick {
                                viewModel.deactivateSafeReturn()
                            }
                        }

                        negativeButton {
                            text(StringResourceIds.taxi_keep_title)
                        }
                    }
                )
            }

            is SafeReturnSettingEvent.GetAgreements -> {
                // On failure, the getSafeReturnAgreementsAsync observer shows a toast.
                viewModel.getSafeReturnAgreements()
            }

            is SafeReturnSettingEvent.PutAgreements ->
                viewModel.putAgreements(event.codes)

            is SafeReturnSettingEvent.ShowAgreement -> {
                // A null uri still opens WebViewActivity, just with no data set on the intent.
                with(Intent(this, WebViewActivity::class.java)) {
                    event.uri?.let {
                        data = it
                    }
                    startActivity(this)
                }
            }

            is SafeReturnSettingEvent.FinishActivity -> {
                finish()
            }

            // Raised by the home search-edit screen only.
            is SafeReturnSettingEvent.UpdateAddressDetailText,
            is SafeReturnSettingEvent.UpdateContactText,
            SafeReturnSettingEvent.SaveFavoriteHome,
            SafeReturnSettingEvent.DeleteFavoriteHome -> Unit

            is SafeReturnSettingEvent.ShowFinishPopup -> {
                // Confirmation for leaving without saving. Here finish() runs without setResult,
                // so the caller gets the default RESULT_CANCELED.
                showSafely(
                    standardDialog {
                        title(StringResourceIds.taxi_safe_return_leave_setting_message)
                        icon(ImageSource.IconStyle.WarningIcon)
                        positiveButton {
                            text(StringResourceIds.taxi_leave_title)
                            destructive(true)
                            onClick {
                                finish()
                            }
                        }

                        negativeButton {
                            text(StringResourceIds.taxi_safe_return_keep_setting_title)
                        }
                    }
                )
            }
        }
    }

    /**
     * Each subscription uses uniqueOnly with its own id, so every async result is handled once and
     * is not delivered again when the view re-subscribes. This prevents repeated toasts or a
     * second finish.
     */
    private fun observeAsyncStates() {
        with(viewModel) {
            onAsync(
                SafeReturnSettingState::getSafeReturnAgreementsAsync,
                uniqueOnly("getSafeReturnAgreementsAsync"),
                onFail = {
                    toast(
                        this@SafeReturnSettingActivity,
                        it.getDefaultMessage(this@SafeReturnSettingActivity)
                    )
                }
            )

            // Setup goes on to setSafeReturn only after the agreements are stored. If storing
            // fails, the user sees a toast and setup stops.
            onAsync(
                SafeReturnSettingState::putAgreementsAsync,
                uniqueOnly("putAgreementsAsync"),
                onFail = {
                    toast(
                        this@SafeReturnSettingActivity,
                        it.getDefaultMessage(this@SafeReturnSettingActivity)
                    )
                },
                onSuccess = {
                    viewModel.setSafeReturn()
                }
            )

            // A ViewModelException means the contact cannot be added, so an info dialog explains
            // this and the screen stays open. Any other error shows only its default message as a
            // toast.
            onAsync(SafeReturnSettingState::checkRestrictedPhoneAsync, uniqueOnly("checkSafeReturnRestrictedPhoneAsync"), onFail = {
                when (it) {
                    is ViewModelException -> {
                        showSafely(
                            standardDialog {
                                icon(ImageSource.IconStyle.InfoIcon)
                                title(StringResourceIds.taxi_safe_return_cannot_add_contact_title)
                                message(StringResourceIds.taxi_safe_return_cannot_add_contact_message)
                                positiveButton {
                                    text(StringResourceIds.taxi_confirm)
                                    onClick {
                                        dismiss()
                                    }
                                }
                            }
                        )
                    }
                    else ->
                        toast(this@SafeReturnSettingActivity, it.getDefaultMessage(this@SafeReturnSettingActivity))
                }
            })

            // A failed registration shows a toast and closes the screen without a result. A
            // successful one logs an analytics event, confirms with a toast, returns RESULT_OK and
            // finishes.
            onAsync(SafeReturnSettingState::postSafeReturnAsync, uniqueOnly("postSafeReturnAsync"), onFail = {
                toast(this@SafeReturnSettingActivity, it.getDefaultMessage(this@SafeReturnSettingActivity))
                finish()
            }, onSuccess = {
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent("택시_안심귀가알림_설정완료", sectionName = "택시")
                )
                toast(
                    this@SafeReturnSettingActivity,
                    StringResourceIds.taxi_safe_return_setting_on_toast
                )
                setResult(Activity.RESULT_OK)
                finish()
            })

            // A failed deactivation shows a toast with its default message and the screen stays
            // open.
            onAsync(SafeReturnSettingState::deactivateSafeReturnAsync, uniqueOnly("deactivateSafeReturnAsync"), onFail = {
                toast(this@SafeReturnSettingActivity, it.getDefaultMessage(this@SafeReturnSettingActivity))
            }, onSuccess = {
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        "택시_안심귀가알림_해제완료",
                        sectionName = "택시"
                    )
                )
                toast(
                    this@SafeReturnSettingActivity,
                    StringResourceIds.taxi_safe_return_setting_off_toast
                )
                setResult(Activity.RESULT_OK)
                finish()
            })

            // Shows a toast that matches the kind of favorite-home change. INIT, NONE and null
            // show nothing. Every success then resets the change in the view model, so each change
            // is reported once. No failure handler is set, so failures here show no message.
            onAsync(
                SafeReturnSettingState::favoriteHomeStateChange,
                uniqueOnly("favoriteHomeStateChange"),
                onSuccess = { requestType: SafeReturnSettingViewModel.FavoriteHomeRequestType? ->
                    when (requestType) {
                        SafeReturnSettingViewModel.FavoriteHomeRequestType.NEW -> toast(
                            this@SafeReturnSettingActivity,
                            StringResourceIds.taxi_safe_return_favorite_home_register
                        )

                        SafeReturnSettingViewModel.FavoriteHomeRequestType.CHANGE -> toast(
                            this@SafeReturnSettingActivity,
                            StringResourceIds.taxi_safe_return_favorite_home_edit
                        )

                        SafeReturnSettingViewModel.FavoriteHomeRequestType.DELETE -> toast(
                            this@SafeReturnSettingActivity,
                            StringResourceIds.taxi_safe_return_favorite_home_delete
                        )

                        SafeReturnSettingViewModel.FavoriteHomeRequestType.INIT,
                        SafeReturnSettingViewModel.FavoriteHomeRequestType.NONE,
                        null -> {}
                    }

                    viewModel.favoriteHomeStateChangeReset()
                }
            )
        }
    }

    /**
     * Every way of closing the screen goes through this override, so the pop-down transition
     * always runs after finishing.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    /**
     * Left empty because the Compose content collects state itself through collectAsState and
     * needs no Mavericks redraw.
     */
    override fun invalidate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are set up before the content and before the first load request, so no
        // result is handled without them.
        observeAsyncStates()
        setRenbezaContent {
            SafeReturnSettingScreen(
                isActivated = viewModel.collectAsState { it.preSafeReturn?.isActivated == true }.value,
                viewModel = viewModel,
                onEvent = ::onEvent
            )
        }
        // Loads the stored setting. Until preSafeReturn is set, or when it is not activated,
        // isActivated stays false because the check is "== true".
        viewModel.getSafeReturn()
    }

    // Reads the Mavericks arguments passed in the starting intent's extras.
    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ReportContracts.SafeReturnArgs> {
        /**
         * Sets the class loader on the extras so the Parcelable argument can be unmarshalled, then
         * reads it under "mavericks:arg". A missing key throws the argument error. If there is no
         * intent, or its extras are null, the cast gives null and the elvis throws "There are no
         * intent!".
         */
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ReportContracts.SafeReturnArgs =
            thisRef.intent?.let {
                it.extras?.run {
                    classLoader = ReportContracts.SafeReturnArgs::class.java.classLoader
                    get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                } as ReportContracts.SafeReturnArgs?
            } ?: throw IllegalArgumentException("There are no intent!")
    }
}
