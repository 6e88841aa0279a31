/*
 * Shows the detail of one booking whose id arrives in the launch intent. onCreate requests it
 * through the repository while the progress dialog is up, and a successful response fills the
 * departure date, journey rows, payment rows and payment summary. The save and share buttons
 * render the scroll view into a bitmap inside a lifecycle coroutine and do the file work on the IO
 * dispatcher. They then either open a share intent or save a JPEG and confirm it. Any failure
 * other than cancellation shows an error dialog. Loading, saving and sharing all use the same
 * lazily created progress dialog.
 */
package com.kakao.korail.history_detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.listdialog.UnicornDialog
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.korail.api.KorailServices
import com.kakao.korail.history.HistoryRepository
import com.kakao.korail.remote.dto.HistoryDetailDto
import com.kakao.t.core.common.util.BitmapShareUtils
import app.lorbeto.DeviceHelper.getBitmapShareIntent
import com.kakao.t.core.common.util.FileProviderUtils
import app.lorbeto.DeviceHelper.saveBitmapToImage
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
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

    private val historyRepository by lazy {
        HistoryRepository(KorailServices.historyService)
    }

    /**
     * The type is nullable, and every use goes through ?., so a null dialog simply skips showing
     * and dismissing.
     */
    private val progressDialog: Dialog? by lazy {
        progressDialog(this)
    }

    /**
     * Reads the extra stored under KEY_BOOKING_ID, and is null when the intent lacks it.
     */
    private val Intent.bookingId: String? by IntentExtras.string(KEY_BOOKING_ID)

    // The views of korail_activity_history_detail, looked up by id.
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
    private val btn_save: TextView get() = findViewById(R.id.btn_save)!!
    private val btn_share: TextView get() = findViewById(R.id.btn_share)!!
    private val scrollview_history_detail: NestedScrollView get() = findViewById(R.id.scrollview_history_detail)!!
    private val tv_date: TextView get() = findViewById(R.id.tv_date)!!
    private val ll_history_info: LinearLayout get() = findViewById(R.id.ll_history_info)!!
    private val ll_payment_info: LinearLayout get() = findViewById(R.id.ll_payment_info)!!
    private val tv_final_payment_fare: TextView get() = findViewById(R.id.tv_final_payment_fare)!!
    private val tv_payment_method: TextView get() = findViewById(R.id.tv_payment_method)!!
    private val tv_payment_date: TextView get() = findViewById(R.id.tv_payment_date)!!

    companion object {

        internal const val KEY_BOOKING_ID = "booking_id"

        /**
         * Stores bookingId under the same key that the bookingId extension reads back in onCreate.
         */
        fun start(activity: Activity, bookingId: String) {
            val intent = Intent(activity, HistoryDetailActivity::class.java).apply {
                putExtra(KEY_BOOKING_ID, bookingId)
            }
            activity.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.korail_activity_history_detail)

        initView()

        // Without an id, no request is made and the views keep their layout defaults.
        intent.bookingId?.let {
            historyRepository.getHistoryDetail(it)
                .doOnSubscribe { progressDialog?.showSafely() }
                .doFinally { progressDialog?.dismissSafely() }
                .subscribeApi {
                    // Only the success branch is handled here.
                    success {
                        bindHistoryDetail(it)
                    }
                }.bind()
        }
    }

    private fun initView() {
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Taps pass through throttleSec(500L) before starting a capture. Save passes false and
        // share passes true.
        btn_save.clicks()
            .throttleSec(500L)
            .subscribe {
                saveOrShareBitmap(scrollview_history_detail, false)
            }

        btn_share.clicks()
            .throttleSec(500L)
            .subscribe {
                saveOrShareBitmap(scrollview_history_detail, true)
            }
    }

    private fun bindHistoryDetail(historyDetailDto: HistoryDetailDto) {
        // Reformats departureDt from the ISO-like "yyyy-MM-dd'T'HH:mm:ss" pattern to the two-digit
        // "yy/MM/dd" form. If the parse yields null, the ?: fallback leaves the date text empty.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            .parse(historyDetailDto.departureDt)?.let {
                SimpleDateFormat("yy/MM/dd", Locale.getDefault()).format(it)
            } ?: ""
        tv_date.text = date

        // Each journeyInfo entry becomes one field/value row, in list order.
        ll_history_info.addInfoRows(historyDetailDto.journeyInfo.map { it.field to it.value })

        // Each payment becomes a row labeled with its typeName, with the amount formatted as
        // Korean won.
        ll_payment_info.addInfoRows(historyDetailDto.paymentInfo.payments.map { it.typeName to it.amount.toKoreanWonString(this).toString() })

        tv_final_payment_fare.text = historyDetailDto.paymentInfo.amount.toKoreanWonString(this)

        tv_payment_method.text = historyDetailDto.paymentInfo.cardName

        // The payment time keeps hours and minutes and drops seconds. If the parse yields null,
        // tv_payment_date keeps its previous text.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(historyDetailDto.paymentInfo.transactedAt)?.let {
            tv_payment_date.text = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(it)
        }
    }

    private fun LinearLayout.addInfoRows(map: List<Pair<String, String>>) {
        // Clearing first makes a repeated bind replace the rows instead of appending to them.
        removeAllViews()
        map.forEach {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.korail_item_history_detail_info, this, false)
            val field = view.findViewById<TextView>(R.id.field)!!
            field.text = it.first
            val value = view.findViewById<TextView>(R.id.value)!!
            value.text = it.second
            addView(view)
        }
    }

    // Renders the scroll view into a bitmap, then either shares it or saves it as an image.
    private fun saveOrShareBitmap(view: NestedScrollView, isShare: Boolean) {
        // Shown before the coroutine starts, and every exit path below dismisses it.
        progressDialog?.showSafely()
        lifecycleScope.launch {
            try {
                // A null bitmap is turned into an exception so it reaches the same error dialog as
                // other failures.
                val bitmap = BitmapShareUtils.createBitmapFromView(view) ?: throw RuntimeException("bitmap is null")
                if (isShare) {
                    val intent = withContext(Dispatchers.IO) {
                        this@HistoryDetailActivity.getBitmapShareIntent(bitmap, FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity))
                    }
                    // The dialog is closed before the share target opens.
                    progressDialog?.dismissSafely()
                    startActivity(intent)
                    // Returning here skips the save branch.
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // The file name comes from the current time in milliseconds, so saves made in
                    // different milliseconds get distinct names.
                    this@HistoryDetailActivity.saveBitmapToImage(bitmap, "${System.currentTimeMillis()}.jpg")
                }
                progressDialog?.dismissSafely()
                showSuccessDialog()
            } catch (e: Throwable) {
                progressDialog?.dismissSafely()
                // Cancellation is rethrown after dismissing, so a cancelled coroutine ends without
                // an error dialog.
                if (e is CancellationException) throw e
                showErrorDialog()
            }
        }
    }

    /**
     * Shown for any failed save or share, with a single confirm button that closes it.
     */
    private fun showErrorDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm) { it.dismiss() }
            .show()
    }

    /**
     * Confirms a completed save. Sharing never reaches this dialog.
     */
    private fun showSuccessDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) { it.dismiss() }
            .setOnDismissListener { it.dismiss() }
            .show()
    }
}
