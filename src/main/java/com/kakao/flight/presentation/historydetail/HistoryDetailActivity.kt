/*
 * Shows the detail of one booking by reading a booking id from the launching intent, fetching the
 * detail through a repository, and filling the layout's row lists from the response. The save and
 * share buttons draw the scroll view into a bitmap and write it on the IO dispatcher. Share then
 * opens the returned intent, while save confirms in a dialog. One lazily created progress dialog
 * is shared by the fetch and both bitmap actions, so each path shows it first and dismisses it on
 * success and on failure.
 */
package com.kakao.flight.presentation.historydetail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.listdialog.UnicornDialog
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.flight.data.dto.HistoryDetailDto
import com.kakao.flight.databinding.ActivityHistoryDetailBinding
import com.kakao.flight.databinding.HistoryDetailItemBinding
import com.kakao.flight.remote.repository.HistoryRepository
import com.kakao.flight.remote.service.ServiceLocator
import com.kakao.t.core.common.util.BitmapShareUtils.createBitmapFromView
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import com.kakao.t.core.common.util.BitmapShareUtils.getBitmapShareIntent
import com.kakao.t.core.common.util.FileProviderUtils.getFileProviderAuthority
import com.kakao.t.core.common.util.BitmapShareUtils.saveBitmapToImage
import app.rx.IntentExtras
import app.rx.throttleSec
import api.subscribeApi
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailActivity : BaseActivity() {
    companion object {
        private const val EXTRA_BOOKING_ID = "booking_id"
        /**
         * Builds the intent without starting it, while start launches at once; both store the id
         * under the same extra key that bookingId reads.
         */
        fun getIntent(context: Context, bookingId: String): Intent {
            return Intent(context, HistoryDetailActivity::class.java).putExtra(EXTRA_BOOKING_ID, bookingId)
        }
        fun start(activity: Activity, bookingId: String) {
            activity.startActivity(Intent(activity, HistoryDetailActivity::class.java).apply {
                putExtra(EXTRA_BOOKING_ID, bookingId)
            })
        }
    }

    private lateinit var binding: ActivityHistoryDetailBinding
    /**
     * Reads the extra from the intent and yields null when it is absent.
     */
    private val Intent.bookingId: String? by IntentExtras.string(EXTRA_BOOKING_ID)
    private val historyRepository by lazy {
        HistoryRepository(
            ServiceLocator.historyService
        )
    }

    /**
     * Nullable, so every show and dismiss goes through a safe call.
     */
    private val progressDialog: Dialog? by lazy {
        progressDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Without a booking id no request is made and the screen keeps its unfilled layout.
        intent.bookingId?.let {
            historyRepository.getHistoryDetail(it)
                .doOnSubscribe {
                    progressDialog?.showSafely()
                }.doFinally {
                    progressDialog?.dismissSafely()
                }.subscribeApi {
                    success {
                        bindDetail(it)
                    }
                }.bind()
        }
    }

    private fun initView() = with(binding) {
        toolbar.setNavigationOnClickListener { finish() }
        // Save and share differ only in the flag passed to saveBitmap; the !! throws if the layout
        // has no view with this id.
        btnSave.clicks().throttleSec(500L).subscribe {
            saveBitmap(findViewById(R.id.scrollview_history_detail)!!, false)
        }
        btnShare.clicks().throttleSec(500L).subscribe {
            saveBitmap(findViewById(R.id.scrollview_history_detail)!!, true)
        }
    }

    private fun bindDetail(data: HistoryDetailDto) = with(binding) {
        // The response text is expected in the yyyy-MM-dd'T'HH:mm:ss form and is shown as
        // yy/MM/dd, so the year keeps only two digits.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yy/MM/dd", Locale.getDefault())
        val date = inputFormat.parse(data.departureDt)
        tvDate.text = date?.let { outputFormat.format(it) } ?: ""

        // Each row list becomes label and text pairs, and populateRows clears the container first
        // so binding again does not duplicate rows.
        populateRows(binding.llHistoryInfo, data.journeyInfo.map { Pair(it.field, it.value) })
        populateRows(binding.llPaymentInfo, data.paymentInfo.payments.map { Pair(it.typeName, it.amount) })
        // With no T-point entries the whole group is hidden and its rows are left as they were.
        val hasTPoints = data.paymentInfo.tPoints.isNotEmpty()
        tpointGroup.isVisible = hasTPoints
        if (hasTPoints) {
            populateRows(binding.llTpointInfo, data.paymentInfo.tPoints.map { Pair(it.typeName, it.amount) })
        }
        tvFinalPaymentFare.text = data.paymentInfo.amount
        // Card name followed by the installment value in parentheses.
        tvPaymentMethod.text = "${data.paymentInfo.cardName} (${data.paymentInfo.installmentMonth})"

        // When parsing gives no date, the payment date view keeps its previous text.
        val transactedAt = inputFormat.parse(data.paymentInfo.transactedAt)
        if (transactedAt != null) {
            val transactedFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            tvPaymentDate.text = transactedFormat.format(transactedAt)
        }
    }

    private fun populateRows(parent: LinearLayout, items: List<Pair<String, String>>) {
        parent.removeAllViews()
        items.forEach { (field, value) ->
            val item = HistoryDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            item.field.text = field
            item.value.text = value
            parent.addView(item.root)
        }
    }

    private fun saveBitmap(view: NestedScrollView, isShare: Boolean) {
        progressDialog?.showSafely()
        lifecycleScope.launch {
            try {
                // Lacking a bitmap is turned into an exception so it ends in the same error dialog
                // as any other failure.
                val bitmap = createBitmapFromView(view)
                    ?: throw RuntimeException("bitmap is null")
                if (isShare) {
                    // File work runs on the IO dispatcher, and the result comes back to the
                    // coroutine's own context before the dialog is dismissed and the activity is
                    // started.
                    val shareIntent = withContext(Dispatchers.IO) {
                        getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bitmap,
                            getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    progressDialog?.dismissSafely()
                    startActivity(shareIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        saveBitmapToImage(
                            this@HistoryDetailActivity,
                            bitmap,
                            "${System.currentTimeMillis()}.jpg"
                        )
                    }
                    progressDialog?.dismissSafely()
                    showSuccessDialog()
                }
            } catch (e: CancellationException) {
                progressDialog?.dismissSafely()
                throw e
            } catch (t: Throwable) {
                // Any other failure, including one thrown by startActivity, dismisses the progress
                // dialog and shows the generic error message.
                progressDialog?.dismissSafely()
                showErrorDialog()
            }
        }
    }

    /**
     * Confirms a completed save with a single button that closes the dialog.
     */
    private fun showSuccessDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) { dialog ->
                dialog.dismiss()
            }
            .setOnDismissListener {
                it.dismiss()
            }.show()
    }

    /**
     * Generic error message with one confirm button that closes it.
     */
    private fun showErrorDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm) { dialog ->
                dialog.dismiss()
            }
            .show()
    }
}
