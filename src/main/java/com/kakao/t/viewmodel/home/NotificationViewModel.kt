package com.kakao.t.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.home2.AgreementDateFetcher
import app.home2.GetNotifications
import app.home2.MarkNotificationRead
import app.home2.MarketingConsentUseCase
import app.koin4.HomeKoin
import app.lifecycle.SingleUpdateLiveData
import app.notice.Message2
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Notifications of the notification tab of the older home, and the event notification
 * (marketing) agreement dialog shown over it.
 */
class NotificationViewModel(
    private val getNotifications: GetNotifications,
    private val markNotificationRead: MarkNotificationRead,
    private val hasDisagreedMarketingNotification: MarketingConsentUseCase,
    private val agreeMarketingNotification: AgreementDateFetcher,
) : ViewModel() {

    private val notifications = MutableLiveData<List<Message2>>()
    val notificationList: LiveData<List<Message2>> = notifications

    /** Posted when the user agreed to event notifications from the dialog. */
    val showMarketingToast: LiveData<Unit> = SingleUpdateLiveData()

    /** Posted when the event notification agreement dialog is to be shown. */
    val showDialogLiveData: LiveData<Unit> = SingleUpdateLiveData()

    /** The dialog is shown at most once while this view model lives. */
    private var marketingDialogShown = false

    fun loadNotificationList() {
        viewModelScope.launch {
            try {
                notifications.value = getNotifications()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    suspend fun updatePushRead(id: Long, createdAt: Long) {
        markNotificationRead(id, createdAt)
    }

    fun isNotificationEmpty(): Boolean = notifications.value.isNullOrEmpty()

    fun shouldShowMarketingDialog() {
        if (marketingDialogShown) return
        viewModelScope.launch {
            try {
                if (hasDisagreedMarketingNotification()) {
                    (showDialogLiveData as MutableLiveData<Unit>).value = Unit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    fun updateMarketingShownState() {
        marketingDialogShown = true
    }

    fun updateMarketingStatus() {
        viewModelScope.launch {
            try {
                // A null result means the agreement was not recorded, so no toast.
                agreeMarketingNotification()?.let {
                    (showMarketingToast as MutableLiveData<Unit>).value = Unit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e, "Notification Center Agree Api Error")
            }
        }
    }

    /** Builds the view model from the home Koin container, as the current notification tab does. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val koin = HomeKoin.homeKoinInstance.koin
            return NotificationViewModel(koin.get(), koin.get(), koin.get(), koin.get()) as T
        }
    }
}
