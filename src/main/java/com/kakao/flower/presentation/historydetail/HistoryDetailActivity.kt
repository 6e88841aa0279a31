/*
 * Shows the details of one past order and lets the user save or share a picture of them. The order
 * is fetched by the order id passed as an intent extra. onCreate inflates the layout, wires the
 * toolbar and the two buttons, then requests the detail from the repository while a progress
 * dialog is shown. On success, bindDetail fills the date, four lists of label/value rows, and the
 * optional group and use-reason sections. Both buttons render the scroll view to a bitmap, then
 * either write it to an image file or build a share intent on the IO dispatcher, reusing the same
 * progress dialog.
 */
package com.kakao.flower.presentation.historydetail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import base.ui.BaseActivity

import app.listdialog.UnicornDialog
import app.rx.IntentExtras
import app.rx.throttleSec
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import api.subscribeApi
import com.jakewharton.rxbinding3.view.clicks

import com.kakao.flower.data.dto.HistoryDetailDto
import com.kakao.flower.databinding.FlowerActivityHistoryDetailBinding
import com.kakao.flower.databinding.FlowerItemHistoryDetailInfoBinding
import com.kakao.flower.remote.repository.HistoryRepository
import com.kakao.flower.remote.service.HistoryServiceProvider
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.DateUtils
import com.kakao.t.core.common.util.FileProviderUtils
import com.kakao.taxi.R

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailActivity : BaseActivity() {

    private lateinit var binding: FlowerActivityHistoryDetailBinding

    /**
     * Created on first use, so the service provider is only reached when the fetch runs.
     */
    private val historyRepository by lazy { HistoryRepository(HistoryServiceProvider.historyService) }

    /**
     * Typed as nullable, and every use goes through a safe call, so a null dialog simply skips
     * showing and dismissing.
     */
    private val progressDialog: Dialog? by lazy { progressDialog(this) }
    /**
     * Reads the "order_id" string extra; the companion builders write under the same key, so the
     * key must stay identical in all three places.
     */
    private val Intent.orderId by IntentExtras.string("order_id")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FlowerActivityHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()

        // Without an order id nothing is requested. The dialog appears when the request is
        // subscribed and is dismissed in doFinally on success, error or disposal, but only success
        // binds data.
        intent.orderId?.let { id ->
            historyRepository.getHistoryDetail(id)
                .doOnSubscribe { progressDialog?.showSafely() }
                .doFinally { progressDialog?.dismissSafely() }
                .subscribeApi {
                    success { info ->
                        bindDetail(info)
                    }
                }.bind()
        }

    }

    private fun initView() {
        // Toolbar 세팅
        binding.toolbar.setNavigationOnClickListener { finish() }

        // 저장 버튼
        binding.btnSave.clicks().throttleSec(500L)
            .subscribe {
                // Both buttons capture the same scroll view; only the flag decides between saving
                // and sharing.
                captureAndSaveOrShare(
                    view = binding.scrollviewHistoryDetail,
                    isShare = false
                )
            }

        // 공유하기 버튼
        binding.btnShare.clicks().throttleSec(500L)
            .subscribe {
                captureAndSaveOrShare(
                    view = binding.scrollviewHistoryDetail,
                    isShare = true
                )
            }
    }

    private fun bindInfoRows(
        parent: LinearLayout,
        items: List<Triple<String, String, String?>>,
    ) {
        // Clearing first makes a second bind replace the rows instead of appending duplicates.
        parent.removeAllViews()
        val inflater = LayoutInflater.from(parent.context)

        // Each Triple is label, value and an optional colour string; when a colour is present it
        // is applied to both texts, otherwise the row keeps the layout's colours.
        items.forEach { (field, value, color) ->
            val row = FlowerItemHistoryDetailInfoBinding.inflate(inflater, parent, false)
            row.field.text = field
            row.value.text = value
            color?.let {
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognise, which would abort the rest of this bind.
                val c = Color.parseColor(it)
                row.field.setTextColor(c)
                row.value.setTextColor(c)
            }
            parent.addView(row.root)
        }
    }

    private fun bindDetail(model: HistoryDetailDto) {
        // For a canceled payment the header shows when the transaction happened; otherwise it
        // shows the departure time, which may be null.
        val date = if ( model.paymentInfo.status == "CANCELED" ) {
            DateUtils.toDateFormatForHistory(model.paymentInfo.transactedAt)
        } else {
            model.departureDt?.let { date ->
                DateUtils.toDateFormatForHistory(date)
            }
        }

        // A null date, from a missing departure or a failed parse, leaves the header empty;
        // otherwise it reads as year/month/day separated by slashes.
        val dateString = date?.let {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date)
        } ?: ""

        binding.tvDate.text = dateString

        bindInfoRows(
            parent = binding.llOrderInfo,
            items = model.orderInfo.map { item -> Triple(item.field, item.value, item.color) }
        )

        bindInfoRows(
            parent = binding.llProductInfo,
            items = model.productInfo.map { item -> Triple(item.field, item.value, item.color) }
        )

        bindInfoRows(
            parent = binding.llShippingInfo,
            items = model.deliveryInfo.map { item -> Triple(item.field, item.value, item.color) }
        )

        bindInfoRows(
            parent = binding.llFareInfo,
            items = model.paymentInfo.payments.map { item -> Triple(item.field, item.value, item.color) }
        )

        // The group section needs both a business call and a non-empty group name; either one
        // alone hides it.
        if ( model.bizCall && model.groupName.isNullOrEmpty().not() ) {
            binding.clDetailGroupInfo.visibility = View.VISIBLE
            binding.tvGroupName.text = model.groupName
        } else {
            binding.clDetailGroupInfo.visibility = View.GONE
        }

        // The use-reason section is shown only when useCode is non-empty.
        if (model.useCode.isNullOrEmpty().not()) {
            binding.clDetailUseReason.visibility = View.VISIBLE
            binding.tvUseReason.text = model.useCode
        } else {
            binding.clDetailUseReason.visibility = View.GONE
        }

        binding.tvFinalPaymentFare.text = model.paymentInfo.amount
        binding.tvPaymentMethod.text = model.paymentInfo.cardName
        val paymentDate = DateUtils.toDateFormatForHistory(model.paymentInfo.transactedAt)
        // Unlike the header date, the payment date label keeps its previous text when parsing
        // yields null.
        paymentDate?.let {
            binding.tvPaymentDate.text = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(paymentDate)
        }
    }

    private fun captureAndSaveOrShare(view: NestedScrollView, isShare: Boolean) {
        // Shown on the main thread before launching; each branch below dismisses it before opening
        // the share screen or a dialog.
        progressDialog?.showSafely()
        // The coroutine is tied to the activity lifecycle, so leaving the screen cancels an
        // unfinished capture.
        lifecycleScope.launch {
            runCatching {
                // The bitmap is drawn on the main thread; a null result becomes an exception so
                // that it reaches the error dialog.
                val bitmap = BitmapShareUtils.createBitmapFromView(view) ?: throw RuntimeException("bitmap is null")
                if (isShare) {
                    // The share intent, which needs the file provider authority, is built off the
                    // main thread; startActivity then runs back on the main thread.
                    val shareIntent = withContext(Dispatchers.IO) {
                        BitmapShareUtils.getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bitmap,
                            FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    progressDialog?.dismissSafely()
                    startActivity(shareIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        BitmapShareUtils.saveBitmapToImage(
                            this@HistoryDetailActivity,
                            bitmap,
                            System.currentTimeMillis().toString() + ".jpg"
                        )
                    }
                    progressDialog?.dismissSafely()
                    showSaveSuccessDialog()
                }
            }.getOrElse {
                progressDialog?.dismissSafely()
                if (it is CancellationException) throw it
                showErrorDialog()
            }
        }
    }

    /**
     * 에러 알림 Dialog
     */
    private fun showErrorDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm) { it.dismiss() }
            .create()
            .show()
    }

    private fun showSaveSuccessDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) { it.dismiss() }
            .setOnDismissListener { it.dismiss() }
            .create()
            .show()
    }

    companion object {
        /**
         * Builds a launch intent that carries the order id under the key that orderId reads.
         */
        fun getIntent(context: Context, orderId: String): Intent =
            Intent(context, HistoryDetailActivity::class.java).apply {
                putExtra("order_id", orderId)
            }

        /**
         * Starts the screen directly, writing the same extra as getIntent.
         */
        fun start(activity: Activity, orderId: String) {
            activity.startActivity(
                Intent(activity, HistoryDetailActivity::class.java).apply {
                    putExtra("order_id", orderId)
                }
            )
        }
    }

}
