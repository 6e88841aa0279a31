/*
 * A shared base for screen view models that turns UI requests into events on one LiveData stream,
 * plus a separate progress flag. Subclasses call helpers such as showToast, finish,
 * goToAnotherPage or the error helpers; each wraps a CommonUiEvent and hands it to updateEvent on
 * commonUIEvent, for the observing screen to act on. Coroutine helpers run work in viewModelScope,
 * and one of them toggles progress around its block. Two Koin-injected dependencies are resolved
 * lazily on first use, and the unpaid-vertical lookup drives the unpaid-screen redirect.
 */
package com.brisavik.navi.vertical.composite.presentation.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.runtime.KoinProvider
import event.Event
import event.LiveDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.purchase.Destination
import org.koin.core.component.inject
import app.result.Result2
import app.analytics3.ScreenEventSender
import app.agreement2.FindUnpaidVerticalUseCase

open class BaseViewModel : ViewModel(), LiveDataUtils, KoinProvider {
    /**
     * Boolean stream that showProgress and hideProgress set to true and false.
     */
    val progress = createLiveData<Boolean>()
    /**
     * Declared as read-only LiveData for observers, while the instance is mutable; writes go
     * through updateEvent.
     */
    val commonUIEvent: LiveData<Event<CommonUiEvent>> = MutableLiveData()

    /**
     * Sealed, so an observer's when over these events can be exhaustive; objects carry no data,
     * while classes carry what the screen needs to act.
     */
    sealed class CommonUiEvent {
        // Typed Any so both the Int resource overload and the String overload of showToast fit,
        // which leaves the observer to tell the two apart.
        class ShowToast(val any: Any) : CommonUiEvent()
        class ShowCarOwnerWebView(val url: String, val title: String? = null) : CommonUiEvent()
        class GoToAnotherPage(val page: Destination, val isNeedFinishCurrentPage: Boolean?) :
            CommonUiEvent()

        object DismissEvent : CommonUiEvent()
        object FinishEvent : CommonUiEvent()
        object MoveToMainScreen : CommonUiEvent()
        object MoveToCsScreen : CommonUiEvent()
        object OpenBriteRio : CommonUiEvent()
        object NoAction : CommonUiEvent()
        object HideEvent : CommonUiEvent()
        object ReloadEvent : CommonUiEvent()
        class FinishCurrentPage(val isNeedFinishCurrentPage: Boolean) : CommonUiEvent()
        data class RedirectCompositeScreen(
            val bookingId: String?,
            val isNeedFinishCurrentPage: Boolean
        ) : CommonUiEvent()

        data class RedirectCompositeUnpaidScreen(
            val verticalCode: String,
            val unpaidId: Long? = null,
            val result: (Boolean) -> Unit
        ) : CommonUiEvent()

        data class ShowApiErrorByErrorCode(
            val title: String?,
            val message: String? = null,
            val isNeedFinish: Boolean? = null,
            val errorCode: String
        ) :
            CommonUiEvent()

        data class ShowDefaultErrorPopup(
            val title: String?,
            val message: String? = null,
            val isNeedFinish: Boolean? = null
        ) : CommonUiEvent()

        data class ShowDefaultPopup(
            val title: String,
            val onConfirmAction: () -> Unit = {}
        ) : CommonUiEvent()
    }

    val compositeTracker: ScreenEventSender by inject()

    /**
     * isNeedFinishCurrentPage defaults to true but is nullable, and a null passes straight into
     * the event.
     */
    fun goToAnotherPage(page: Destination, isNeedFinishCurrentPage: Boolean? = true) {
        commonUIEvent.updateEvent(CommonUiEvent.GoToAnotherPage(page, isNeedFinishCurrentPage))
    }

    fun showApiError(title: String?, message: String? = null, isNeedFinish: Boolean? = null) {
        commonUIEvent.updateEvent(CommonUiEvent.ShowDefaultErrorPopup(title, message, isNeedFinish))
    }

    fun showApiErrorByErrorCode(
        title: String?,
        message: String? = null,
        isNeedFinish: Boolean? = null,
        errorCode: String?
    ) {
        // A missing code falls back to the default popup, so showApiErrorByErrorCode("Oops",
        // errorCode = null) posts the same event as showApiError("Oops").
        if (errorCode != null) {
            commonUIEvent.updateEvent(
                CommonUiEvent.ShowApiErrorByErrorCode(
                    title,
                    message,
                    isNeedFinish,
                    errorCode
                )
            )
        } else {
            commonUIEvent.updateEvent(CommonUiEvent.ShowDefaultErrorPopup(title, message, isNeedFinish))
        }
    }

    fun showProgress() {
        progress.update(true)
    }

    fun hideProgress() {
        progress.update(false)
    }

    fun finish() {
        commonUIEvent.updateEvent(CommonUiEvent.FinishEvent)
    }

    fun showCarOwnerWebView(url: String, title: String? = null) {
        commonUIEvent.updateEvent(CommonUiEvent.ShowCarOwnerWebView(url, title))
    }


    /**
     * Returns the Job, and the block is cancelled with viewModelScope when the view model is
     * cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }

    /**
     * Progress is cleared however block ends, normally, by an error or by cancellation, and since
     * it is a plain flag rather than a counter, the first of two overlapping calls to finish hides
     * it for both.
     */
    fun launchWithProgress(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        showProgress()
        try {
            block()
        } finally {
            hideProgress()
        }
    }

    /**
     * The Int is boxed into ShowToast's Any field.
     */
    fun showToast(res: Int) {
        commonUIEvent.updateEvent(CommonUiEvent.ShowToast(res))
    }


    fun showToast(text: String) {
        commonUIEvent.updateEvent(CommonUiEvent.ShowToast(text))
    }


    /**
     * The default confirm action does nothing, so the popup only closes.
     */
    fun showDefaultPopup(title: String, onConfirmAction: () -> Unit = {}) {
        commonUIEvent.updateEvent(
            CommonUiEvent.ShowDefaultPopup(
                title = title,
                onConfirmAction = onConfirmAction
            )
        )
    }

    /**
     * Resolved lazily by Koin, so the lookup is created on its first use in
     * redirectUnpaidScreenIfNeeded.
     */
    val getUnpaidListUseCase: FindUnpaidVerticalUseCase by inject()

    /**
     * Protected, so only subclasses post this event; unpaidId stays null when called from
     * redirectUnpaidScreenIfNeeded, which never passes it.
     */
    protected fun redirectCompositeUnpaidScreen(
        verticalCode: String,
        unpaidId: Long? = null,
        result: (Boolean) -> Unit = {}
    ) {
        commonUIEvent.updateEvent(
            CommonUiEvent.RedirectCompositeUnpaidScreen(
                verticalCode = verticalCode,
                unpaidId = unpaidId,
                result = result
            )
        )
    }

    // Returns true when an unpaid vertical was found and the redirect event was posted.
    suspend fun redirectUnpaidScreenIfNeeded(result: (Boolean) -> Unit = {}): Boolean {
        // Suspends until the lookup returns; any result other than Success yields false and posts
        // neither a redirect nor an error popup.
        getUnpaidListUseCase.invoke().let { resp ->
            return when (resp) {
                is Result2.Success -> {
                    val verticalCode = resp.result
                    // Logged before the null check, so a null code is logged too.
                    AppLogger.i("redirectUnpaidScreenIfNeeded() verticalCode:$verticalCode")
                    // A Success holding a null code means nothing is unpaid, so no event is posted
                    // and false is returned.
                    return if (verticalCode != null) {
                        redirectCompositeUnpaidScreen(
                            verticalCode = verticalCode,
                            result = result
                        )
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
        }
    }
}
