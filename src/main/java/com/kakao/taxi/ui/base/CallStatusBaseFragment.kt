/*
 * Keeps a single taxi call, currentCall, up to date while the fragment is resumed, using two
 * sources. On each resume after the first skipCount resumes, it fetches the call from the server.
 * Any CallEvent pushed through EventBus replaces the call. Both paths copy the previous origin and
 * destination onto the new call and may open the status screen. Subclasses can raise skipCount or
 * override onSyncCallComplete to react when a sync does not open that screen.
 */
package com.kakao.taxi.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.TaxiClient
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.TaxiCall
import app.taxi.tiara.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location8.showStatusActivity
import push.CallEvent
import kotlinx.coroutines.rx2.asFlow
import java.util.concurrent.CancellationException
import timber.log.Timber

open class CallStatusBaseFragment : BaseFragment() {
    /**
     * Written by both the push collector and syncCall, and syncCall does nothing while it is null.
     */
    var currentCall: TaxiCall? = null
    var resumeCount = 0
    /**
     * With the default of 1, the first resume is skipped (count 1 is not above 1) and the second
     * triggers a sync (count 2).
     */
    var skipCount = 1L

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The block restarts each time the fragment enters RESUMED, so the counter grows once
            // per resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Resumes up to skipCount are ignored; later ones refresh the current call.
                resumeCount += 1
                if (resumeCount > skipCount) {
                    syncCall()
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Collection runs only while the fragment is resumed, and events pushed while
                // paused are not seen by this subscriber.
                EventBus.listen(CallEvent::class.java).asFlow().collect { pushCall ->
                    withContext(Dispatchers.Main) {
                        val call = pushCall.call
                        // Inside run, status refers to the previous call, not the pushed one. The
                        // screen opens unless the previous call was in one of the four listed
                        // states.
                        currentCall?.run {
                            call.origin = origin
                            call.destination = destination
                            if (status != TaxiCall.Status.PASSENGER_WAITING && status != TaxiCall.Status.DISPATCHED && status != TaxiCall.Status.REJECT_AFTER_DISPATCH && status != TaxiCall.Status.CANCELED_AFTER_DISPATCH) {
                                requireActivity().showStatusActivity(call)
                            }
                        } ?: run {
                            // Reached only when currentCall is null, so every comparison is
                            // against null and the status screen is always opened.
                            if (currentCall?.status != TaxiCall.Status.PASSENGER_WAITING &&
                                currentCall?.status != TaxiCall.Status.DISPATCHED &&
                                currentCall?.status != TaxiCall.Status.REJECT_AFTER_DISPATCH &&
                                currentCall?.status != TaxiCall.Status.CANCELED_AFTER_DISPATCH) {
                                requireActivity().showStatusActivity(call)
                            }
                        }
                        // Stored after the decision, so the next push is judged against this
                        // call's status.
                        currentCall = call
                    }
                }
            }
        }
    }

    protected open fun onSyncCallComplete() {
        Timber.w("CallStatusBaseFragment onSyncCallComplete()")
    }

    fun syncCall() {
        Timber.w("CallStatusBaseFragment : syncCall")
        currentCall?.let { current ->
            lifecycleScope.launch {
                val callResult = try {
                    Result.success(TaxiClient.taxi.getCall(current.id))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                callResult.onSuccess { result ->
                    result.apply {
                        // The fetched call keeps the locally held origin and destination instead
                        // of the server's.
                        origin = current.origin
                        destination = current.destination
                        currentCall = this
                        // The response can arrive after the fragment is detached, and
                        // requireActivity would throw then.
                        if (activity != null && isAdded) {
                            val isShowStatusActivity = requireActivity().showStatusActivity(result)
                            Timber.w("CallStatusBaseFragment isShowStatusActivity : $isShowStatusActivity")
                            // The subclass hook runs only when the status screen was not shown.
                            if (!isShowStatusActivity) {
                                onSyncCallComplete()
                            }
                        }
                    }
                }.onFailure { exception ->
                    when {
                        // Gateway codes 4017 and 4043 are ignored silently. Every other failure is
                        // reported as no network connection.
                        exception is GatewayException && (exception.code == 4017 || exception.code == 4043) -> {}
                        else -> {
                            TaxiPlugin.navigationApi.networkNotConnected()
                        }
                    }
                }
            }
        }
    }
}
