/*
 * Asks the server to delete the suspended account and, only when that succeeds, logs out with user
 * data cleared. Each outcome reaches the screen through one of four LiveData getters. Each getter
 * is backed by a private source that the coroutine posts to, so the screen sees only the read-only
 * type.
 */
package com.kakao.t.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.user.UserApi
import app.home2.LogoutUseCase
import app.lifecycle.SingleUpdateLiveData
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Withdraws the suspended account from the suspended screen, then signs the user out.
 */
class WithdrawViewModel(
    private val userService: UserApi,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {

    val withdrawalSuccessEvent: LiveData<Unit>
        get() = withdrawalSuccessEventSource

    private val withdrawalSuccessEventSource = SingleUpdateLiveData<Unit>()

    val withdrawalFailEvent: LiveData<Unit>
        get() = withdrawalFailEventSource

    private val withdrawalFailEventSource = SingleUpdateLiveData<Unit>()

    // The server's message when it refuses the withdrawal
    val withdrawalDeniedEvent: LiveData<String>
        get() = withdrawalDeniedEventSource

    private val withdrawalDeniedEventSource = SingleUpdateLiveData<String>()

    val networkErrorEvent: LiveData<Unit>
        get() = networkErrorEventSource

    private val networkErrorEventSource = SingleUpdateLiveData<Unit>()

    fun withdraw() {
        // Runs in viewModelScope, so the request and the logout are cancelled when the view model
        // is cleared.
        viewModelScope.launch {
            try {
                userService.deleteSuspended(SUSPENDED_WITHDRAWAL_REASON)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends instead of being reported as a
                // failed withdrawal.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                // A GatewayException posts its message as a denial, an IOException posts a network
                // error, and anything else posts a general failure; the return then skips the
                // logout.
                when (e) {
                    is GatewayException -> withdrawalDeniedEventSource.postValue(e.message)
                    is IOException -> networkErrorEventSource.postValue(Unit)
                    else -> withdrawalFailEventSource.postValue(Unit)
                }
                return@launch
            }

            // The account is gone, so the session and stored user data are cleared before login.
            try {
                logoutUseCase(clearUserData = true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed logout is only logged; the account is already deleted, so success is
                // still posted.
                Timber.e(e)
            }
            withdrawalSuccessEventSource.postValue(Unit)
        }
    }

    private companion object {
        const val SUSPENDED_WITHDRAWAL_REASON = "\uACC4\uC815 \uC815\uC9C0 \uD6C4 \uD0C8\uD1F4"
    }
}
