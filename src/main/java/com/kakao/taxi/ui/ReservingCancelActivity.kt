/*
 * Screen for cancelling a reserved taxi call. It reads the call, hides the prepay and point
 * sections for business calls, and on submit asks TaxiCallRepository to cancel the call by id. A
 * successful cancel logs an analytics event, clears the stored call and returns to the taxi home.
 * A failure shows a toast. The back button logs the same event name with type "back" and closes
 * the screen.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsEvent
import app.taxi.binding.ReservingCancelBinding
import com.kakao.taxi.model.TaxiCall
import app.di24.KoinProvider
import app.error.getDefaultMessage
import app.util.toast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.retry.TaxiCallRepository
import app.taxi.tiara.addNewTiaraEvent
import app.ui.util.setThrottledOnClickListener

class ReservingCancelActivity : CallStatusActivity(), KoinProvider {

    companion object {
        const val KEY_CALL = "call"

        fun newIntent(context: Context, call: TaxiCall): Intent =
            Intent(context, ReservingCancelActivity::class.java).putExtra(KEY_CALL, call)
    }

    private val binding get() = requireNotNull(_binding)
    private var _binding: ReservingCancelBinding? = null

    private var taxiCall: TaxiCall? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ReservingCancelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state is checked before the launch intent. If neither holds the call, taxiCall
        // stays null and the submit button does nothing.
        taxiCall = savedInstanceState?.getParcelable(KEY_CALL) ?: intent.getParcelableExtra(KEY_CALL)

        // Only rideItemType "PET" picks the pet category and event name. Any other or missing
        // type, including a null call, falls back to the taxi names.
        val categoryName = if(taxiCall?.rideItem?.rideItemType== "PET") {"펫"} else {"택시"}
        val eventName = if(taxiCall?.rideItem?.rideItemType== "PET")
            {"펫_예약취소_버튼선택_확정전"} else {"택시_예약취소_버튼선택_확정전"}

        binding.backButton.setThrottledOnClickListener{
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(eventName, mapOf(), mapOf("type" to "back"), null, categoryName)
            )
            finish()

        }

        // Comparing with false hides both sections when taxiCall is null as well, because null ==
        // false is false; they show only for a known non-business call.
        binding.reservingPrepayLayout.isVisible = taxiCall?.isBizCall() == false
        binding.reservingTpointLayout.isVisible = taxiCall?.isBizCall() == false

        binding.submitButton.setThrottledOnClickListener {
            // Taking a local copy gives the coroutine a non-null call, and with no call the click
            // is ignored.
            val call = taxiCall ?: return@setThrottledOnClickListener
            lifecycleScope.launch{
                // Cancellation is passed on so the coroutine stays cancellable; other errors become a failure
                val result: Result<Unit> = try {
                    TaxiCallRepository.cancelCallV2(call.id, null)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                result.onSuccess {
                    // If the activity has dropped below CREATED by the time the cancel returns,
                    // the coroutine ends without logging, clearing the call or navigating.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@launch
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(eventName, mapOf(), mapOf("type" to "cancel"), null, categoryName)
                    )
                    TaxiCallRepository.removeCall()
                    // Missing biz group fields are passed on as empty strings, and the pet flag is
                    // read again from the current taxiCall.
                    goToTaxiHome(
                        bizId = call.bizGroup?.id ?: "",
                        bizUseCode = call.bizGroup?.useReason ?: "",
                        isPetTaxiCategory = this@ReservingCancelActivity.taxiCall?.rideItem?.rideItemType == "PET"

                    )
                }.onFailure {
                    // A failed cancel shows its message and the screen stays open.
                    toast(this@ReservingCancelActivity, it.getDefaultMessage(this@ReservingCancelActivity))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The inherited needskip flag is set each time the screen leaves the foreground.
        needskip = true
    }

}
