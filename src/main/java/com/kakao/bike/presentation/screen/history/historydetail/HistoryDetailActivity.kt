/*
 * Shows the receipt for one bike trip, passed in as a Trip.Record intent extra. onCreate hands the
 * record to the presenter, and setTripRecord fills the views from it. Fare rows with a missing or
 * non-positive amount are hidden together with their labels, and the penalty group appears only
 * when the record has a penalty. The share and save buttons both turn the receipt ScrollView into
 * a bitmap. Sharing opens a share intent, while saving writes a jpg and then shows a dialog that
 * closes the screen.
 */
package com.kakao.bike.presentation.screen.history.historydetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import base.ui.dialog.AlertDialogBuilder
import com.kakao.taxi.R
import bike.ui.res.databinding.BikeActivityHistoryDetailBinding
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.widget.VerticalDividerSpan
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils
import app.ui.util.format
import app.ui.util.toDistanceString
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

class HistoryDetailActivity : BikeBaseActivity(), HistoryDetailView, KoinScopeComponent {
    companion object {
        /**
         * newIntent writes the record under this key and onCreate reads it back, so the two must
         * use the same key.
         */
        private const val TRIP_RECORD: String = "TRIP_RECORD"

        fun newIntent(context: Context, tripRecord: Trip.Record): Intent =
            Intent(context, HistoryDetailActivity::class.java).putExtra(TRIP_RECORD, tripRecord)
    }

    /**
     * Inflated on first access, which happens in onCreate through setContentView.
     */
    private val bindingLazy =
        lazy { BikeActivityHistoryDetailBinding.inflate(layoutInflater) }

    private val binding by bindingLazy

    // Resolved from this activity's scope on first access
    private val presenterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HistoryDetailPresenter()
    }

    val presenter: HistoryDetailPresenter by presenterLazy

    /**
     * The Koin activity scope is created lazily and released in onDestroy through closeScope.
     */
    private val scopeLazy = activityScope()
    override val scope: Scope by scopeLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The view is attached before the record is loaded, so the presenter has a view to work
        // with when it receives the record.
        presenter.onAttach(this)
        // The safe cast gives null when the extra is missing or of another type, and that null is
        // passed straight to the presenter.
        presenter.loadTripRecord(intent.getSerializableExtra(TRIP_RECORD) as? Trip.Record)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Taps are throttled before each capture. Share passes true and save passes false, which
        // chooses the branch in captureReceipt.
        binding.buttonHistoryDetailShare.clicks()
            .throttleSec(500L)
            .subscribe { captureReceipt(binding.receiptContent, true) }
        binding.buttonHistoryDetailSave.clicks()
            .throttleSec(500L)
            .subscribe { captureReceipt(binding.receiptContent, false) }
    }

    /**
     * The scope is closed first, then the presenter is detached, and only then does the base class
     * run its teardown.
     */
    override fun onDestroy() {
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun setTripRecord(tripRecord: Trip.Record) {

        binding.textHistoryDetailDate.text =
            tripRecord.start_dt.format("yyyy/MM/dd")
        binding.textHistoryDetailFrom.text = tripRecord.start_address
        binding.textHistoryDetailTo.text = tripRecord.end_address
        // Builds "duration  |  HH:mm-HH:mm". The duration has 60 added before formatting, so a
        // stored 125 is formatted as 185. After the 5-character separator is appended, length-3 is
        // the index of '|'. For example, a 10-character duration gives length 15, and the span
        // covers only index 12.
        binding.textHistoryDetailDuration.text =
            SpannableStringBuilder().append(
                R.string.bike_receipt_time_template.format(
                    this,
                    "duration" to (tripRecord.duration + 60).toDurationStringForHoursMin(this)
                )
            ).append("  |  ").apply {
                // Draw the '|' as a vertical divider
                setSpan(
                    VerticalDividerSpan(this@HistoryDetailActivity, R.drawable.bike_shape_vertical_divider),
                    length - 3,
                    length - 2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.append(
                "{start_date}-{end_date}".format(
                    "start_date" to tripRecord.start_dt.format("HH:mm"),
                    "end_date" to tripRecord.end_dt.format("HH:mm")
                )
            )
        binding.textHistoryDetailDistance.text =
            tripRecord.distance.toDistanceString()
        // When fare is null the fallback at the end hides every fare row. The run block returns
        // Unit, so the fallback runs only for a null fare.
        tripRecord.fare?.run {
            // Each optional amount follows the same pattern: it is shown only when non-null and
            // greater than 0. The assignment inside let yields Unit rather than null, so the
            // hiding fallback runs only when takeIf rejects the value.
            base_fare_amount
                ?.takeIf { it > 0 }
                ?.let {
                    // The base row includes insurance, so a base of 1000 with insurance of 100
                    // shows 1100.
                    binding.textHistoryDetailFareBase.text = (it + insurance_amount).toKoreanWonString(this@HistoryDetailActivity)
                } ?: run {
                binding.textHistoryDetailFareBase.gone()
                binding.textHistoryDetailFareBaseLabel.gone()
            }
            time_fare_amount
                ?.takeIf { it > 0 }
                ?.let {
                    binding.textHistoryDetailFareIncrement.text = it.toKoreanWonString(this@HistoryDetailActivity)
                } ?: run {
                binding.textHistoryDetailFareIncrement.gone()
                binding.textHistoryDetailFareIncrementLabel.gone()
            }
            discount_amount
                ?.takeIf { it > 0 }
                ?.let {
                    // The discount is negated, so it shows as a deduction.
                    binding.textHistoryDetailDiscount.text = (-it).toKoreanWonString(this@HistoryDetailActivity)
                }
                ?: run {
                    binding.textHistoryDetailDiscount.gone()
                    binding.textHistoryDetailDiscountLabel.gone()
                }
            tpoint_amount
                ?.takeIf { it > 0 }
                ?.let {
                    // Points are shown as "-", the money-formatted amount, then "P".
                    binding.textHistoryDetailPoint.text =
                        "-${it.toMoneyFormatString()}P"
                }
                ?: run {
                    binding.textHistoryDetailPoint.gone()
                    binding.textHistoryDetailPointLabel.gone()
                }
            // The final amount is always set when a fare exists, even if every row above was
            // hidden.
            binding.textHistoryDetailFareFinal.text = amount.toKoreanWonString(this@HistoryDetailActivity)

            binding.textHistoryDetailPayMethod.text = pay_method_name
            // A null paid_at leaves the payment time text empty.
            binding.textHistoryDetailPayDatetime.text = paid_at?.format("yyyy/MM/dd HH:mm")
        } ?: run {
            binding.textHistoryDetailFareBase.gone()
            binding.textHistoryDetailFareBaseLabel.gone()
            binding.textHistoryDetailFareIncrement.gone()
            binding.textHistoryDetailFareIncrementLabel.gone()
            binding.textHistoryDetailPoint.gone()
            binding.textHistoryDetailPointLabel.gone()
            binding.textHistoryDetailDiscount.gone()
            binding.textHistoryDetailDiscountLabel.gone()
            // Without a fare, the total shows "-" and the payment method and time are cleared.
            binding.textHistoryDetailFareFinal.text = "-"
            binding.textHistoryDetailPayMethod.text = null
            binding.textHistoryDetailPayDatetime.text = null
        }
        // The penalty amount fills both the amount and the final line. The group is shown or
        // hidden explicitly in each branch.
        tripRecord.penalty
            ?.run {
                binding.textHistoryDetailPenaltyAmount.text = amount.toKoreanWonString(this@HistoryDetailActivity)
                binding.textHistoryDetailPenaltyFinal.text = amount.toKoreanWonString(this@HistoryDetailActivity)
                binding.textHistoryDetailPenaltyPayMethod.text = pay_method_name
                binding.textHistoryDetailPenaltyPayDatetime.text =
                    paid_at.format("yyyy/MM/dd HH:mm")
                binding.groupHistoryDetailPenalty.visible()
            }
            ?: run {
                binding.groupHistoryDetailPenalty.gone()
            }
    }

    /**
     * Runs on lifecycleScope, whose default dispatcher is the main thread. The bitmap is therefore
     * drawn from the view on the main thread, and only the file work moves to IO.
     */
    private fun captureReceipt(receipt: ScrollView, isToShare: Boolean) {
        showLoading()
        lifecycleScope.launch {
            try {
                // A null bitmap becomes an exception so that it reaches the same error dialog as
                // any other failure.
                val bitmap = BitmapShareUtils.createBitmapFromView(receipt) ?: throw RuntimeException("bitmap is null")
                if (isToShare) {
                    val shareIntent = withContext(Dispatchers.IO) {
                        BitmapShareUtils.getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bitmap,
                            FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    // Loading is hidden before the share chooser is launched.
                    hideLoading()
                    startActivity(shareIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        // The file name is the current epoch milliseconds, for example
                        // 1234567890123.jpg.
                        BitmapShareUtils.saveBitmapToImage(this@HistoryDetailActivity, bitmap, "${System.currentTimeMillis()}.jpg")
                    }
                    hideLoading()
                    showSuccessDialog()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                hideLoading()
                showErrorDialog()
            }
        }
    }

    /**
     * Dismissing this dialog only closes it, so the user stays on the receipt and can try again.
     */
    private fun showErrorDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm) {
                it.dismiss()
            }
            .show()
    }

    /**
     * After a successful save the activity finishes both on confirm and on any other dismissal,
     * such as back or an outside tap.
     */
    private fun showSuccessDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) {
                it.dismiss()
                finish()
            }
            .setOnDismissListener {
                it.dismiss()
                finish()
            }
            .show()
    }
}
