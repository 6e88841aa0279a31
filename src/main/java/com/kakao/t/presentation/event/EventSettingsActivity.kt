/*
 * Shows the event and marketing consent settings screen. It loads the user's agreement record
 * through the view model, draws the Compose screen, and passes each toggle to the view model as an
 * update keyed by a consent code. Observers are registered in onCreate before the content is set
 * and the first fetch runs. A failed load shows a message and closes the screen, a failed update
 * only shows a message, and a successful notification update shows a dated toast.
 */
package com.kakao.t.presentation.event

import agreement.event.ConsentType
import agreement.event.EventSettingsScreen
import agreement.event.EventSettingsViewModel
import app.renbeza.setRenbezaContent
import app.error.getDefaultMessage
import org.koin.core.component.KoinComponent
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.navigation.Navigation
import app.resources8.StringIds
import app.util.toast
import base.ui.BaseActivity
import timber.log.Timber
import android.os.Bundle
import java.time.format.DateTimeFormatter
import unnamed.RenbezaTheme

class EventSettingsActivity : BaseActivity(), KoinComponent, MavericksView {
    private val viewModel: EventSettingsViewModel by viewModel()

    private fun initObserver() {
        // The keyed uniqueOnly subscription handles each load result once, so a recreated activity
        // does not show the toast or finish again for an old failure.
        viewModel.onAsync(
            EventSettingsState::agreementRecord,
            uniqueOnly("fetchInitValue"),
            onFail = {
                Timber.w(it)
                toast(this, it.getDefaultMessage(this, false))
                finish()
            },
        )

        viewModel.onAsync(
            EventSettingsState::updateAgreement,
            uniqueOnly("updateAgreement"),
            onFail = {
                Timber.w(it)
                toast(this, it.getDefaultMessage(this, false))
            },
            onSuccess = {
                if (it.code == "EVENT_NOTI") {
                    // The returned time is formatted as year.month.day and added in parentheses
                    // after the agree or disagree text.
                    val time = DateTimeFormatter.ofPattern("yyyy.MM.dd").format(it.time)
                    val message = if (it.agree) {
                        getString(StringIds.home_settings_event_noti_agree) + "($time)"
                    } else {
                        getString(StringIds.home_settings_event_noti_disagree) + "($time)"
                    }
                    toast(this, message)
                }
            })
    }

    /**
     * The screen reads state from the view model itself, so there is nothing to redraw here.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObserver()

        setRenbezaContent(edgeToEdge = true) {
            RenbezaTheme {
                EventSettingsScreen(
                    viewModel = viewModel,
                    onClickNavigationBack = {
                        finish()
                    },
                    onClickNotificationAgree = {
                        viewModel.updateNotification("EVENT_NOTI", it)
                    },
                    onClickMarketingAgree = {
                        viewModel.updateNotification("EVENT_USE", it)
                    },
                    onClickPersonalMarketingAgree = {
                        viewModel.updateNotification("TARGETED_ADVERTISING", it)
                    },
                    onClickNowHereAlarm = {
                        startActivity(Navigation.nowHereManageNotification(this))
                    },
                    onShowMarketingDialog = {
                        viewModel.setDialogType(ConsentType.MARKETING)
                    },
                    onShowCollectInfoDialog = {
                        viewModel.setDialogType(ConsentType.COLLECT_INFO)
                    }
                )
            }
        }

        // The initial load starts after the observers and content are in place.
        viewModel.fetchAgreementRecord()
    }
}
