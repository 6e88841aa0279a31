/*
 * Shows the detail of one booking, loaded by the booking id that start puts into the intent.
 * onCreate fetches the detail through the repository and passes a successful result to bindDetail,
 * which fills the date, the journey and payment rows, and the payment totals. The save and share
 * buttons render the scroll view into a bitmap. Saving writes the bitmap as a jpg file and sharing
 * builds a share intent; both run on the IO dispatcher, and then a dialog or the share target
 * opens. A single lazily created progress dialog serves both the loading and the screenshot flows.
 */
package com.kakao.bustago.presentation.historydetail

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import base.ui.BaseActivity
import app.listdialog.UnicornDialog

import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.bustago.data.dto.HistoryDetailDto
import com.kakao.bustago.domain.repository.HistoryRepository
import com.kakao.bustago.domain.service.HistoryServiceProvider
import com.kakao.t.core.common.util.BitmapShareUtils.createBitmapFromView
import com.kakao.t.core.common.util.BitmapShareUtils.getBitmapShareIntent
import com.kakao.t.core.common.util.FileProviderUtils.getFileProviderAuthority
import com.kakao.t.core.common.util.BitmapShareUtils.saveBitmapToImage
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString

import api.subscribeApi
import app.rx.IntentExtras
import app.rx.throttleSec

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailActivity : BaseActivity() {

    /**
     * Created on first access, which is the fetch in onCreate.
     */
    private val historyRepository by lazy {
        HistoryRepository(HistoryServiceProvider.getHistoryService())
    }
    /**
     * Only the showSafely and dismissSafely helpers touch this dialog, because the loading and
     * screenshot flows may show or hide it at any time.
     */
    private val progressDialog: Dialog? by lazy {
        progressDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bustago_activity_history_detail)
        initView()
        // With no booking_id extra nothing is fetched, so the views keep their layout defaults.
        intent.bookingId?.let { bookingId ->
            historyRepository.getHistoryDetail(bookingId)
                .doOnSubscribe { progressDialog?.showSafely() }
                .doFinally { progressDialog?.dismissSafely() }
                .subscribeApi {
                    // Only the success branch is handled here, and it binds the returned dto into
                    // the views.
                    success {
                        bindDetail(it)
                    }
                }
                .bind()
        }
    }

    /**
     * Reads the same "booking_id" key that start writes, so the two must stay in sync.
     */
    private val Intent.bookingId by IntentExtras.string("booking_id")

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { finish() }
        // Clicks pass through throttleSec before the capture starts, and the same scroll view is
        // captured for saving and for sharing.
        findViewById<TextView>(R.id.btn_save)!!.clicks().throttleSec(500L).subscribe {
            val scrollView = findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollview_history_detail)!!
            shareOrSaveScreenshot(scrollView, share = false)
        }
        findViewById<TextView>(R.id.btn_share)!!.clicks().throttleSec(500L).subscribe {
            val scrollView = findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollview_history_detail)!!
            shareOrSaveScreenshot(scrollView, share = true)
        }
    }

    /**
     * Shows the progress dialog first and dismisses it on every outcome: before the share intent
     * starts, before the success dialog, or before the error dialog.
     */
    private fun shareOrSaveScreenshot(view: androidx.core.widget.NestedScrollView, share: Boolean) {
        progressDialog?.showSafely()
        lifecycleScope.launch {
            try {
                // The view is drawn on the main thread. A null bitmap is turned into an exception
                // so that it reaches the generic error dialog below.
                val bitmap = createBitmapFromView(view) ?: throw RuntimeException("bitmap is null")
                if (share) {
                    val shareIntent = withContext(Dispatchers.IO) {
                        getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bitmap,
                            getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    // Dismissed before startActivity, so the dialog is not left over this screen
                    // when the user returns.
                    progressDialog?.dismissSafely()
                    startActivity(shareIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        // The file name comes from the current epoch millis, so a value of
                        // 1700000000000 gives "1700000000000.jpg".
                        saveBitmapToImage(
                            this@HistoryDetailActivity,
                            bitmap,
                            System.currentTimeMillis().toString() + ".jpg"
                        )
                    }
                    progressDialog?.dismissSafely()
                    showSaveSuccessDialog()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling lifecycleScope ends the coroutine quietly instead of
                // showing the error dialog.
                throw e
            } catch (e: Throwable) {
                // Any other failure, from bitmap creation or from the IO work, ends here.
                progressDialog?.dismissSafely()
                showErrorDialog()
            }
        }
    }

    private fun showErrorDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm) { it.dismiss() }
            .show()
    }

    private fun bindDetail(dto: HistoryDetailDto) {
        // This formatter is also reused for transactedAt. Text it cannot parse makes parse throw,
        // and nothing in this method catches that.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = formatter.parse(dto.departureDt)
        // A four-digit year such as 2024 is shown as two digits, "24", followed by the month and
        // the day.
        val dateString = if (date == null) "" else SimpleDateFormat("yy/MM/dd", Locale.getDefault()).format(date)
        findViewById<TextView>(R.id.tv_date)!!.text = dateString

        // Journey rows use each entry's field as the label and its value as the text, in list
        // order.
        populateInfoRows(findViewById(R.id.ll_history_info)!!, dto.journeyInfo.map { it.field to it.value })
        populateInfoRows(
            findViewById(R.id.ll_payment_info)!!,
            dto.paymentInfo.payments.map { it.typeName to it.amount.toKoreanWonString(this).toString() }
        )

        findViewById<TextView>(R.id.tv_final_payment_fare)!!.text =
            dto.paymentInfo.amount.toKoreanWonString(this)
        findViewById<TextView>(R.id.tv_payment_method)!!.text = dto.paymentInfo.cardName
        // When parse returns null, the let chain skips the assignment and tv_payment_date keeps
        // its current text.
        formatter.parse(dto.paymentInfo.transactedAt)
            ?.let { SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(it) }
            ?.let { findViewById<TextView>(R.id.tv_payment_date)!!.text = it }
    }

    // Replaces the container's rows with one field/value row per pair.
    private fun populateInfoRows(container: android.widget.LinearLayout, items: List<Pair<String, String>>) {
        // Clearing the container first means that binding again replaces the rows instead of
        // adding them twice.
        container.removeAllViews()
        items.forEach { (key, value) ->
            val inflatedView = LayoutInflater.from(container.context)
                .inflate(R.layout.bustago_item_history_detail_info, container, false)
            inflatedView.findViewById<TextView>(R.id.field)!!.text = key
            inflatedView.findViewById<TextView>(R.id.value)!!.text = value
            container.addView(inflatedView)
        }
    }

    private fun showSaveSuccessDialog() {
        UnicornDialog.Builder(this).setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) { dialog: DialogInterface -> dialog.dismiss() }
            .setOnDismissListener { dialog: DialogInterface -> dialog.dismiss() }
            .show()
    }

    companion object {
        /**
         * Puts the booking id under "booking_id", the key that the bookingId property reads.
         */
        fun start(activity: Activity, bookingId: String) {
            val intent = Intent(activity, HistoryDetailActivity::class.java)
            intent.putExtra("booking_id", bookingId)
            activity.startActivity(intent)
        }
    }
}
