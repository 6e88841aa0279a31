/*
 * Base screen that keeps one taxi call shown and in step with the server. The call is read from
 * the intent or saved state, saved again in onSaveInstanceState, and refreshed by syncCall on
 * later resumes and on state restore. While the screen is resumed it also takes CallEvent pushes
 * from the EventBus and passes each call to showStatusActivity. Subclasses are told through
 * onSyncCallComplete when a sync leaves them in place, and they can use showErrorDialog to send
 * the user home to retry the call.
 */
package com.kakao.taxi.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.call.GetCallQueries
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.location8.showStatusActivity
import push.CallEvent
import app.resources8.StringIds
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import app.taxi.tiara.EventBus
import app.ui.util.showSafely
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

abstract class CallStatusActivity : TaxiBaseActivity() {
    /**
     * Resolved from the Koin scope on first use. The SYNCHRONIZED mode makes concurrent first
     * accesses share one lookup.
     */
    private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<GetCallQueries>() }

    var currentCall: TaxiCall? = null
    var resumeCount = 0
    /**
     * syncCall runs on a resume only once resumeCount exceeds skipCount and needskip is false.
     * With skipCount 1, the resume right after onCreate skips the sync and the second resume
     * syncs.
     */
    var skipCount = 1L
    var needskip = false

    private val getCallUseCase: GetCallQueries by repositoryLazy

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra wins over saved state. If both are absent, currentCall stays null and
        // syncCall returns at once.
        currentCall = intent.getParcelableExtra(KEY_CALL) ?: savedInstanceState?.getParcelable(KEY_CALL)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                resumeCount++
                // 처음 skipCount 번의 resume 에서는 동기화하지 않음
                if (resumeCount > skipCount && !needskip) syncCall()
            }
        }
        lifecycleScope.launch {
            // Collection stops on pause and subscribes again on resume, so this collector does not
            // take events sent while paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                EventBus.listen(CallEvent::class.java)
                    .asFlow()
                    .collect {
                        withContext(Dispatchers.Main) {
                            val currentCall = it.call
                            // The pushed call takes origin and destination from the held call
                            // before it is shown. With no held call, it is shown as received. In
                            // both cases it then replaces currentCall.
                            this@CallStatusActivity.currentCall?.let { _currentCall ->
                                currentCall.origin = _currentCall.origin
                                currentCall.destination = _currentCall.destination
                                this@CallStatusActivity.showStatusActivity(currentCall)
                            } ?: run {
                                this@CallStatusActivity.showStatusActivity(currentCall)
                            }
                            this@CallStatusActivity.currentCall = currentCall
                        }
                    }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A restored state triggers a refresh whatever resumeCount is.
        syncCall()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentCall?.let { outState.putParcelable(KEY_CALL, it) }
    }

    protected open fun onSyncCallComplete() {
        Timber.w("CallStatusActivity onSyncCallComplete()")
    }

    fun syncCall() {
        Timber.w("CallStatusActivity : syncCall")
        lifecycleScope.launch {
            val call = currentCall ?: return@launch
            val newCall = try {
                // A null result ends the sync and keeps the old call.
                getCallUseCase.getCall(call.id) ?: return@launch
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                if (t is GatewayException) {
                    when (t.code) {
                        // Only these two gateway codes close the screen. Every other failure goes
                        // to networkNotConnected.
                        4017, 4043 -> finish()
                        else -> TaxiPlugin.navigationApi.networkNotConnected()
                    }
                } else {
                    TaxiPlugin.navigationApi.networkNotConnected()
                }

                return@launch
            }.apply {
                // The fetched call keeps the locally held origin and destination.
                origin = call.origin
                destination = call.destination
            }

            currentCall = newCall

            val isShowStatusActivity = this@CallStatusActivity.showStatusActivity(newCall)
            Timber.w("CallStatusActivity isShowStatusActivity : $isShowStatusActivity id ${newCall.id} status : ${newCall.status}")
            // The hook runs only when showStatusActivity returns false.
            if (!isShowStatusActivity) onSyncCallComplete()
        }
    }

    protected fun showErrorDialog(t: Throwable) {
        showSafely(
            this.standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                message(t.message)
                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        currentCall?.let { tc ->
                            TaxiCallRepository.setRetryCall(tc)
                            TaxiCallFlags.goToCallSelectActivityAndSelected = true
                            // If paymentMethod is null, then null != 0 is true, so the coupon flag
                            // is set. The T-point flag needs an explicit true.
                            TaxiCallFlags.goToCallSelectActivityAndSetCoupon = tc.paymentMethod?.couponId != 0
                            TaxiCallFlags.goToCallSelectActivityAndSetTPoint = tc.paymentMethod?.tPointUseFlag == true
                            TaxiCallRepository.removeCall()
                            // The call is stored for retry and then removed as the current call
                            // before going home. A missing bizGroup sends empty strings.
                            this@CallStatusActivity.goToTaxiHome(
                                bizId = tc.bizGroup?.id ?: "",
                                bizUseCode = tc.bizGroup?.useReason ?: "",
                                isPetTaxiCategory = tc.rideItem.rideItemType == "PET"
                            )
                        }
                    }
                }
            }
        )
    }

    companion object {
        /**
         * The same key is used for the intent extra and the saved bundle.
         */
        const val KEY_CALL = "call"
    }
}
