/*
 * Lets the user cancel a reserved taxi call by picking a reason and confirming. On creation it
 * loads the call from saved state or the launching intent, and asks the view model for no-show
 * guidance, which it renders as a title plus one row per body line. The reason dialog shows labels
 * in the device language but stores the entry at the same index from a Korean copy of the array,
 * and that entry is what gets sent. Submitting calls the repository; on success it logs analytics,
 * removes the call and goes to taxi home, and on failure it shows a toast and stays.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsEvent
import app.resources8.ColorResources
import app.di24.KoinProvider
import app.error.getDefaultMessage
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import com.kakao.taxi.R
import app.retry.TaxiCallRepository
import app.taxi.binding.ReservedCancelActivityBinding
import app.taxi.call.NoShowViewModel
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.applyWarning
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.TaxiCall
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReservedCancelActivity : CallStatusActivity() , KoinProvider {

    companion object {
        /**
         * Used both as the intent extra key and as the saved-state key that onCreate reads first.
         */
        const val KEY_CALL = "call"

        fun newIntent(context: Context, call: TaxiCall): Intent {
            return Intent(context, ReservedCancelActivity::class.java)
                .putExtra(KEY_CALL, call)
        }
    }

    lateinit var viewBinding: ReservedCancelActivityBinding
    /**
     * -1 means nothing has been chosen yet, which keeps the submit button disabled.
     */
    var selectedIdx = -1
    /**
     * Holds the Korean array entry for the chosen index, not the label shown on screen, and stays
     * empty until a reason is picked.
     */
    var reason = ""

    private val viewModel by viewModel<NoShowViewModel>()
    /**
     * Built lazily, so it is only created when the first show or dismiss command arrives.
     */
    private val progressDialog: Dialog by lazy {
        progressDialog(this)
    }

    private fun updateSubmitButton() {
        // Enabled only for indices 0 through 2, so the initial -1 leaves it disabled.
        viewBinding.reservedSubmitButton.isEnabled = selectedIdx in 0..2
    }

    private fun initObserver() {
        viewModel.run {
            getShowProgressCommand().observe(this@ReservedCancelActivity) {
                if (it) progressDialog.showSafely()
                else progressDialog.dismissSafely()
            }
            getNoShowCommand().observe(this@ReservedCancelActivity) { noShow ->
                showNoShow(noShow)
            }
        }
    }

    private fun cancelReservation() {
        // Does nothing when no call was loaded.
        val call = currentCall ?: return
        lifecycleScope.launch {
            val result = try {
                TaxiCallRepository.cancelCallV2(call.id, reason)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                // If the activity has already been destroyed, it skips the analytics event, the
                // call removal and the navigation.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@launch
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        "택시_예약취소_버튼선택_확정후",
                        customProps = mapOf("type" to "cancel"),
                        sectionName = "택시"
                    )
                )
                TaxiCallRepository.removeCall()
            }
            result.onFailure { e ->
                Toast.makeText(this@ReservedCancelActivity, e.getDefaultMessage(this@ReservedCancelActivity), Toast.LENGTH_SHORT).show()
                // Exits the coroutine so a failed cancel does not navigate away.
                return@launch
            }
            // Reached only on success, so the screen leaves for taxi home.
            // Without a bizGroup, id and type are empty strings.
            val id = call.bizGroup?.id.orEmpty()
            val type = call.bizGroup?.useReason.orEmpty()
            goToTaxiHome(
                id,
                type,
                isPetTaxiCategory = call.rideItem?.rideItemType == "PET"
            )
        }
    }

    // Reads the array with a Korean locale so the value sent as the reason does not depend on the device language.
    private fun getKoreanStringArray(@ArrayRes resId: Int): Array<String> {
        val conf = Configuration(resources.configuration).apply { setLocale(Locale.KOREAN) }
        return createConfigurationContext(conf).resources.getStringArray(resId)
    }

    private fun showNoShow(noShow: NoShow?) {
        // A null value is ignored and the current texts are left unchanged.
        if (noShow == null) return
        viewBinding.reservedCancelTitle.text = noShow.header.applyWarning(this)
        if (noShow.body.isNotEmpty()) {
            viewBinding.reservedGuideBody.visibility = View.VISIBLE
            // Each line becomes its own inflated row; for example, "A\nB" adds two rows in that
            // order to the guide container.
            noShow.body.split("\n").forEach {
                val descriptionView =
                    layoutInflater.inflate(R.layout.taxi_cancel_massage_item, null)
                        .also { textView ->
                            textView.findViewById<TextView>(R.id.cancel_description_textview)!!.text = it
                        }
                viewBinding.reservedGuideBody.addView(descriptionView)
            }
        } else {
            viewBinding.reservedGuideBody.visibility = View.GONE
        }
    }

    private fun showReasonDialog() {
        // Codes come from the Korean array, while the labels below use the device locale, so
        // picking index 1 shows the localized label at 1 but sends the Korean entry at 1.
        val reasonCodes = getKoreanStringArray(R.array.taxi_reserved_cancel_reasons)
        this.standardDialog {
            title(R.string.taxi_call_cancel_reason_dialog_title)
            list {
                val reasons = this@ReservedCancelActivity.resources.getStringArray(R.array.taxi_reserved_cancel_reasons).asList()
                // The current selectedIdx is passed in, so reopening the dialog starts from the
                // last choice.
                adapter(SelectionAdapter(reasons, true, selectedIdx) {
                    selectedIdx = it
                    viewBinding.reservedCancelReasonTextview.text = reasons[it]
                    viewBinding.reservedCancelReasonTextview.setTextColor(ContextCompat.getColor(this@ReservedCancelActivity, ColorResources.neutral1))
                    // Indexes the Korean array with the same position as the label, so both arrays
                    // must keep the same order and length.
                    reason = reasonCodes[selectedIdx]
                    dialog.dismissSafely()
                    updateSubmitButton()
                    // Re-announces the reason view as a button whose text is the chosen reason.
                    if ((this@ReservedCancelActivity).accessibilityServiceIsEnabled()) {
                        viewBinding.reservedCancelReasonTextview.viewAccessibilityDelegate(
                            guideText = reasons[it],
                            className = Button::class.java.name
                        )
                    }
                })
            }
        }.showSafely()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the observers are registered.
        viewModel.clearNoShow()
        viewBinding = ReservedCancelActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Observers are attached after setContentView because showNoShow writes to viewBinding.
        initObserver()
        // Saved state takes priority over the intent extra.
        currentCall = savedInstanceState?.getParcelable<TaxiCall>(KEY_CALL) ?: intent.getParcelableExtra<TaxiCall>(
            KEY_CALL)
        // No-show guidance is requested only when a call was found.
        currentCall?.let { viewModel.getNoShow(it.id) }

        viewBinding.reservedCancelReasonTextview.setThrottledOnClickListener {
            showReasonDialog()
        }
        // Logs the same event name as a confirmed cancel, with type "back", and then closes
        // without cancelling.
        viewBinding.reservedBackButton.setThrottledOnClickListener {
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    "택시_예약취소_버튼선택_확정후",
                    customProps = mapOf("type" to "back"),
                    sectionName = "택시"
                )
            )
            finish()
        }
        viewBinding.reservedSubmitButton.setThrottledOnClickListener {
            cancelReservation()
        }

        // Announces the reason view as a button labelled with the reason title until a reason is
        // chosen.
        if (this.accessibilityServiceIsEnabled()) {
            val contentDesc = getString(R.string.taxi_reservation_cancel_reason_title)
            viewBinding.reservedCancelReasonTextview.viewAccessibilityDelegate(
                guideText = contentDesc,
                className = Button::class.java.name
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Sets the inherited needskip flag on every pause; nothing here resets it.
        needskip = true
    }
}
