/*
 * Shows one payment history entry for the order id carried in the launching intent. onCreate asks
 * the repository for the detail, and the progress dialog stays up while that request is live. On
 * success, bindHistoryDetail fills in the date, the three info lists, the fare and the payment
 * method. The save and share buttons draw the scroll view into a bitmap, then either store it as a
 * JPEG or start a share intent, and report the result in a dialog. The fetch and the capture use
 * the same lazily created progress dialog.
 */
package com.kakao.commutebus.presentation.historydetail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.listdialog.UnicornDialog
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.commutebus.data.model.PaymentHistoryDetail
import com.kakao.commutebus.databinding.HistoryDetailBinding
import com.kakao.commutebus.databinding.ItemHistoryDetailBinding
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils
import app.ui.util.progressDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import api.subscribeApi
import app.rx.IntentExtras
import app.rx.throttleSec
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailActivity : BaseActivity() {
    companion object {
        /**
         * HistoryDetailActivity 시작
         * @param activity
         * @param orderId: 주문 id
         */
        fun start(activity: Activity, orderId: String) {
            activity.startActivity(
                Intent(
                    activity,
                    HistoryDetailActivity::class.java
                ).apply {
                    // This key must match the one the orderId extension property reads, or the
                    // screen finds no id and makes no request.
                    putExtra("order_id", orderId)
                }
            )
        }
        
        fun getIntent(context: Context, orderId: String): Intent =
            Intent(context, HistoryDetailActivity::class.java).apply {
                putExtra("order_id", orderId)
            }
    }
    
    /**
     * The factory runs only on first read, and that read happens only when an order id is present.
     */
    private val repositoryLazy = lazy(HistoryRepositoryFactory)
    private val repository by repositoryLazy
    
    private val progressDialogLazy = lazy { progressDialog(this) }
    private val progressDialog: Dialog? by progressDialogLazy
    
    /**
     * This is null when the extra is missing, and then onCreate skips the request and leaves the
     * views empty.
     */
    private val Intent.orderId: String? by IntentExtras.string("order_id")
    
    private lateinit var binding: HistoryDetailBinding
    
    /**
     * The fetch subscription is kept here so onDestroy can cancel a request that is still running.
     */
    private var historyDetailDisposable: Disposable? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is a lateinit, so it must be set before initView or bindHistoryDetail touch
        // it.
        binding = HistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        initView()
        
        // 결제 상세
        intent.orderId?.let {
            // The progress dialog appears when the request is subscribed. doFinally hides it after
            // success or error, and also after onDestroy disposes the subscription. The second
            // doOnSubscribe stores the Disposable that onDestroy uses.
            repository.getHistoryDetail(it)
                .doOnSubscribe {
                    progressDialog?.showSafely()
                }
                .doFinally {
                    progressDialog?.dismissSafely()
                }
                .doOnSubscribe {
                    historyDetailDisposable = it
                }
                .subscribeApi {
                    success { bindHistoryDetail(it) }
                }
        }
    }
    
    override fun onDestroy() {
        historyDetailDisposable?.dispose()
        historyDetailDisposable = null
        super.onDestroy()
    }
    
    private fun initView() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Both buttons capture the same scroll view, and the boolean picks between sharing (true)
        // and saving (false).
        binding.btnSave.clicks().throttleSec(500L).subscribe {
            shareOrSaveBitmap(binding.scrollviewHistoryDetail, false)
        }
        binding.btnShare.clicks().throttleSec(500L).subscribe {
            shareOrSaveBitmap(binding.scrollviewHistoryDetail, true)
        }
    }
    
    private fun bindHistoryDetail(item: PaymentHistoryDetail) {
        try {
            // Cancelled entries are dated by the transaction time, and all others by the departure
            // time. A null departureAt gives a null date, so the header shows an empty string.
            // parse reads from the start of the text and ignores trailing characters such as
            // fractional seconds. Text that does not start in this pattern throws a
            // ParseException.
            val date = if (item.paymentInfo.status == "CANCELLED") {
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()
                ).parse(item.paymentInfo.transactedAt)
            } else {
                item.departureAt?.let {
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.getDefault()
                    ).parse(it)
                }
            }
            
            // This turns the parsed timestamp into a date-only string, with slashes in place of
            // dashes and the time part dropped.
            val dateStr = date?.let {
                SimpleDateFormat(
                    "yyyy/MM/dd",
                    Locale.getDefault()
                ).format(it)
            } ?: ""
            
            binding.tvDate.text = dateStr
            
            // Each list becomes (field, value) pairs in source order, one row per pair.
            addInfoRows(binding.llOrderInfo, item.orderInfo.map { it.field to it.value })
            addInfoRows(binding.llBoardingInfo, item.deliveryInfo.map { it.field to it.value })
            addInfoRows(binding.llFareInfo, item.paymentInfo.payments.map { it.field to it.value })
            binding.tvFinalPaymentFare.text = item.paymentInfo.amount
            binding.tvPaymentMethod.text = item.paymentInfo.cardName
            
            // The payment date always comes from transactedAt, whatever the status is, so for
            // cancelled entries it matches the header date.
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            ).parse(item.paymentInfo.transactedAt)?.let {
                binding.tvPaymentDate.text = SimpleDateFormat(
                    "yyyy/MM/dd",
                    Locale.getDefault()
                ).format(it)
            }
        } catch (e: Exception) {
            // The exception is rethrown unchanged, so a malformed timestamp fails inside the
            // success callback instead of leaving a half-filled screen unnoticed.
            throw e
        }
    }
    
    private fun addInfoRows(parent: LinearLayout, items: List<Pair<String, String>>) {
        // Clearing the container first means binding again replaces the rows instead of appending
        // duplicates.
        parent.removeAllViews()
        items.forEach {
            // Passing attachToRoot=false gives the row layout params from the parent without
            // adding it yet. addView then appends it at the end.
            ItemHistoryDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                this.field.text = it.first
                this.value.text = it.second
                parent.addView(this.root)
            }
        }
    }
    
    // share 가 true 면 화면 이미지를 공유하고, 아니면 이미지로 저장
    private fun shareOrSaveBitmap(view: NestedScrollView, share: Boolean) {
        // Every path that is not cancelled dismisses this dialog before it shows the next screen
        // or dialog.
        progressDialog?.showSafely()
        lifecycleScope.launch {
            try {
                // This runs on lifecycleScope's main dispatcher because it draws the view. A null
                // bitmap becomes an exception and ends in the error dialog.
                val bitmap = BitmapShareUtils.createBitmapFromView(view)
                    ?: throw RuntimeException("bitmap is null")
                if (share) {
                    // Writing the image file and building the FileProvider share intent happen on
                    // the IO dispatcher.
                    val bitmapIntent = withContext(Dispatchers.IO) {
                        BitmapShareUtils.getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bitmap,
                            FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    progressDialog?.dismissSafely()
                    startActivity(bitmapIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        BitmapShareUtils.saveBitmapToImage(
                            this@HistoryDetailActivity,
                            bitmap,
                            "${System.currentTimeMillis()}.jpg"
                        )
                    }
                    progressDialog?.dismissSafely()
                    showSuccessDialog()
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                progressDialog?.dismissSafely()
                showErrorDialog()
            }
        }
    }
    
    private fun showSuccessDialog() {
        // The same action closes the dialog from its button and from the dismiss listener.
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm, DismissDialogAction)
            .setOnDismissListener(DismissDialogAction)
            .show()
    }
    
    private fun showErrorDialog() {
        UnicornDialog.Builder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm, DismissDialogAction)
            .show()
    }
    
}
