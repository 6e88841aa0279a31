/*
 * Shows the detail screen for one shuttle booking. onCreate reads the booking id from the
 * launching intent and fetches the detail through the history repository. While that runs, a
 * shared progress dialog is shown, and the result fills the layout's text views and rows. The save
 * and share buttons render the scroll view to a bitmap and either write it out as a JPEG or pass
 * it to a share intent. The same progress dialog covers that work, and a message dialog follows on
 * success or failure. getIntent builds the launching intent with the extra key that onCreate reads
 * back.
 */
package com.kakao.shuttle.presentation.historydetail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import base.ui.BaseActivity
import app.listdialog.UnicornDialog

import com.jakewharton.rxbinding3.view.clicks
import com.kakao.shuttle.HistoryService
import com.kakao.taxi.R
import com.kakao.shuttle.model.HistoryDetail
import com.kakao.shuttle.network.ServiceLocator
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

/**
 * 이용내역 상세화면
 */
class HistoryDetailActivity : BaseActivity() {

    /**
     * Reads the EXTRA_BOOKING_ID extra and is null when the extra is missing, in which case
     * onCreate makes no request.
     */
    private val Intent.bookingId: String? by IntentExtras.string(EXTRA_BOOKING_ID)

    private val historyRepository by lazy { HistoryService(ServiceLocator.historyService) }
    /**
     * One dialog instance is shared by the initial load and by save/share, so each path must
     * dismiss it when it finishes.
     */
    private val progressDialog: Dialog by lazy { progressDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shuttle_activity_history_detail)
        initView()

        // Without a booking id the screen keeps the layout's default texts.
        intent.bookingId?.also { bookingId ->
            historyRepository
                .getHistoryDetail(bookingId)
                .doOnSubscribe { progressDialog.showSafely() }
                .doFinally { progressDialog.dismissSafely() }
                .subscribeApi {
                    // Only a success handler is registered here, and it passes the loaded
                    // HistoryDetail to bindHistoryDetail.
                    success(::bindHistoryDetail)
                }.bind()
        }
    }

    /**
     * isShare chooses the branch: true builds a share intent, false saves the image and then shows
     * the success dialog.
     */
    private fun saveOrShareBitmap(content: NestedScrollView, isShare: Boolean) {
        progressDialog.showSafely()
        // lifecycleScope ties the work to the activity. The bitmap is drawn from the view before
        // switching threads, and only the file work runs on Dispatchers.IO.
        lifecycleScope.launch {
            try {
                // A null bitmap is turned into an exception so that it reaches the same error path
                // as a failed write.
                val bitmap = BitmapShareUtils.createBitmapFromView(content) ?: throw RuntimeException("bitmap is null")

                if (isShare) {
                    val shareIntent = withContext(Dispatchers.IO) {
                        getBitmapShareIntent(bitmap, fileProviderAuthority = FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity))
                    }
                    // The dialog is dismissed before the share chooser opens, so it doesn't stay
                    // over the screen when the user returns.
                    progressDialog.dismissSafely()
                    startActivity(shareIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        // The file name is the current epoch milliseconds plus ".jpg", so each
                        // save normally gets a new name.
                        saveBitmapToImage(
                            bitmap,
                            fileName = "${System.currentTimeMillis()}.jpg"
                        )
                    }
                    progressDialog.dismissSafely()
                    showSuccessDialog()
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled coroutine ends quietly instead of
                // showing the error dialog.
                throw e
            } catch (e: Throwable) {
                // Any other failure, from rendering, the intent or the write, hides the progress
                // dialog and shows the common error message.
                progressDialog.dismissSafely()
                showErrorDialog()
            }
        }
    }

    private fun showErrorDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm) { dialog -> dialog.dismiss() }
            .show()
    }

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setNavigationOnClickListener {
                finish()
            }
        }

        findViewById<TextView>(R.id.btn_save)!!.apply {
            // Taps pass through throttleSec before rendering, which limits repeated taps from
            // starting overlapping renders.
            clicks().throttleSec(500L).subscribe {
                // The scroll view is looked up on every tap, and the whole scrollable content is
                // what gets captured.
                saveOrShareBitmap(this@HistoryDetailActivity.findViewById(R.id.scrollview_history_detail)!!, false)
            }
        }
        findViewById<TextView>(R.id.btn_share)!!.apply {
            clicks().throttleSec(500L).subscribe {
                saveOrShareBitmap(this@HistoryDetailActivity.findViewById(R.id.scrollview_history_detail)!!, true)
            }
        }
    }

    private fun bindHistoryDetail(item: HistoryDetail) {
        // This is the server pattern for every date field. Each parsed value is reformatted, for
        // example to yyyy/MM/dd for the boarding date.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val displayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

        format.parse(item.boardingDate)?.also {
            findViewById<TextView>(R.id.tv_date)!!.text = displayFormat.format(it)
        }

        findViewById<TextView>(R.id.tv_shuttle_name)!!.text = item.productInfo.shuttleName
        findViewById<TextView>(R.id.tv_passengers)!!.text = item.productInfo.passengers
        findViewById<TextView>(R.id.tv_seat)!!.text = item.productInfo.seatInfo

        // 탑승 정포
        mutableListOf(getString(R.string.shuttle_origin) to item.ridingInfo.origin).apply {
            // Rows are built in order: origin first, then each waypoint, then the destination.
            // With two waypoints that gives four rows, and with null waypoints only two.
            item.ridingInfo.wayPoints?.forEach {
                add(getString(R.string.shuttle_stopover) to it)
            }
            add(getString(R.string.shuttle_destination) to item.ridingInfo.destination)
        }.also { addFieldRows(findViewById(R.id.ll_riding_info)!!, it) }

        findViewById<TextView>(R.id.tv_boarding_time)!!.text = item.ridingInfo.boardingTime

        // 결제 정포
        val fare = item.fareInfo

        findViewById<TextView>(R.id.tv_payment)!!.text = fare.fare

        findViewById<Group>(R.id.group_cancel)!!.apply {
            // The cancellation block is shown only when canceledDate is present.
            visibility = if (fare.canceledDate != null) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                // Missing or non-numeric amounts become 0 and are shown as a won string.
                this@HistoryDetailActivity.findViewById<TextView>(R.id.tv_penalty_fare)!!.text =
                    (fare.penaltyAmount?.toIntOrNull() ?: 0).toKoreanWonString(this@HistoryDetailActivity)
                this@HistoryDetailActivity.findViewById<TextView>(R.id.tv_cancel_fare)!!.text =
                    (fare.canceledAmount?.toIntOrNull() ?: 0).toKoreanWonString(this@HistoryDetailActivity)
                fare.canceledDate?.let {
                    format.parse(it)?.also { parsed ->
                        this@HistoryDetailActivity.findViewById<TextView>(R.id.tv_cancel_date)!!.text =
                            SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(parsed)
                    }
                }
            }
        }

        // A non-numeric final amount gives null, which leaves the text view empty.
        findViewById<TextView>(R.id.tv_final_payment_fare)!!.text = item.billingInfo.finalPayedAmount
            .toIntOrNull()?.toKoreanWonString(this)

        findViewById<TextView>(R.id.tv_payment_method)!!.text = item.billingInfo.payedMethod
        format.parse(item.billingInfo.payedDate)?.also {
            findViewById<TextView>(R.id.tv_payment_date)!!.text =
                SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(it)
        }
    }

    /**
     * Existing children are removed first, so binding again replaces the rows instead of appending
     * duplicates.
     */
    private fun addFieldRows(parent: LinearLayout, items: List<Pair<String, String>>) {
        // 초기화
        parent.removeAllViews()

        // Each pair inflates one row without attaching it, fills its field and value labels, and
        // then adds it to the parent.
        items.forEach { (field, value) ->
            LayoutInflater.from(this)
                .inflate(R.layout.shuttle_item_history_field, parent, false)
                .apply {
                    findViewById<TextView>(R.id.field)!!.text = field
                    findViewById<TextView>(R.id.value)!!.text = value
                }.also { parent.addView(it) }
        }
    }

    private fun showSuccessDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) { dialog -> dialog.dismiss() }
            .setOnDismissListener { it.dismiss() }
            .show()
    }

    companion object {
        /**
         * The same key is written by getIntent and read by the bookingId delegate.
         */
        private const val EXTRA_BOOKING_ID = "booking_id"

        /**
         * Get intent
         *
         * @return intent that opens the history detail of [bookingId]
         */
        fun getIntent(
            context: Context,
            bookingId: String
        ): Intent =
            Intent(context, HistoryDetailActivity::class.java).apply {
                putExtra(EXTRA_BOOKING_ID, bookingId)
            }
    }
}
