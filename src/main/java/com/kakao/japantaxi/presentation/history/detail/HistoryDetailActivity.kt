/*
 * Shows one booking history entry passed in the launching intent, lists its payments and lets the
 * user share or save a screenshot of the detail scroll view. initDataBinding reads the entry and
 * posts it to the view model's live data, and the observer set up in observeData renders it. The
 * view model's share and save commands both lead to shareOrSaveScreenshot, which shows progress,
 * does the bitmap file work on the IO dispatcher and dismisses progress before opening the share
 * target or a success dialog.
 */
package com.kakao.japantaxi.presentation.history.detail

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import android.widget.TextView
import base.ui.dialog.AlertDialogBuilder
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.HistoryDetailBinding
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import com.kakao.splyt.extension.observe
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailActivity : BaseActivity() {

    private val toolbarViewModel: ToolbarViewModel by viewModel()
    private val viewModel: HistoryDetailViewModel by viewModel()

    private val binding by lazy {
        // With a null parent nothing gets attached here; the root is only placed on screen by
        // setContentView in initView.
        HistoryDetailBinding.inflate(layoutInflater, null, true)
    }

    // action == true shares the screenshot, false saves it as an image
    private fun shareOrSaveScreenshot(v: NestedScrollView, action: Boolean) {
        progress?.showSafely()

        this.lifecycleScope.launch {
            try {
                // A null bitmap is turned into an exception so the generic catch below shows the
                // error dialog.
                val bmp = BitmapShareUtils.createBitmapFromView(v) ?: throw RuntimeException("bitmap is null")

                if (action) {
                    // Building the intent runs off the main thread; progress stays visible until
                    // it returns.
                    val intent = withContext(Dispatchers.IO) {
                        BitmapShareUtils.getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bmp,
                            FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    progress?.dismissSafely()
                    startActivity(intent)
                } else {
                    withContext(Dispatchers.IO) {
                        // The file name comes from the current millisecond count, so separate
                        // saves get different names.
                        BitmapShareUtils.saveBitmapToImage(
                            this@HistoryDetailActivity,
                            bmp,
                            "${System.currentTimeMillis()}.jpg"
                        )
                    }
                    progress?.dismissSafely()
                    showSuccessDialog()
                }
            } catch (t: CancellationException) {
                // Cancellation from lifecycleScope, for example when the activity is destroyed, is
                // rethrown so it never shows an error dialog.
                throw t
            } catch (t: Throwable) {
                // Dismissing here covers failures both while capturing the bitmap and during the
                // IO step.
                progress?.dismissSafely()
                showErrorDialog()
            }
        }
    }

    /**
     * Appends one inflated row per payment to paymentWrapper without clearing it, so each emission
     * of the history live data adds another full set of rows.
     */
    private fun addPaymentRows(historyItem: BookingHistory) {
        historyItem.paymentOrder.payments.forEach { pm ->
            val view = layoutInflater.inflate(
                R.layout.japantaxi_view_payment,
                binding.paymentWrapper,
                false
            )
            // The row is inflated with attachToRoot false and attached explicitly by addView
            // below.
            val (tvTitle, tvValue) = view.requireViewById<TextView>(R.id.tv_title) to view.requireViewById<TextView>(
                R.id.tv_value
            )

            tvTitle.text = pm.typeName
            // Net amount after discount; a negative result is formatted from its absolute value
            // and wrapped in minus_amount, e.g. 500 minus 700 gives -200, shown as the minus form
            // of 200.
            val amount = pm.amount - pm.discountAmount
            tvValue.text = if (amount < 0) getString(
                R.string.minus_amount,
                formatAmount(pm.currency, abs(amount).toLong())
            ) else formatAmount(pm.currency, amount.toLong())

            binding.paymentWrapper.addView(view)
        }
    }

    private fun formatAmount(currency: Currency, amount: Long): String {
        // Uses the default locale, so grouping separators follow the device; 1234567 becomes
        // "1,234,567" in an English locale.
        val amountFormat = NumberFormat.getNumberInstance().apply {
            isGroupingUsed = true
            minimumFractionDigits = 0
            maximumFractionDigits = currency.decimalPointPos
        }
        val amountStr = amountFormat.format(amount)
        // isPrepend decides whether the sign goes before or after the number.
        return if (currency.isPrepend) currency.currencySign + amountStr else amountStr + currency.currencySign
    }

    private fun showErrorDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm)
            .show()
    }

    private fun showSuccessDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm)
            .show()
    }


    override fun initDataBinding() {
        val detailCallHistoryLiveData = viewModel.getDetailCallHistoryLiveData
        // The safe cast yields null when the extra is absent or of another type, which leads to
        // the toast and finish below.
        val historyItem = intent?.getSerializableExtra("selectedHistory") as? BookingHistory
        if (historyItem != null) {
            // postValue delivers the entry on the main thread later, to the observer registered in
            // observeData.
            detailCallHistoryLiveData.postValue(historyItem)
            // Without a lifecycle owner the binding would not observe live data used in the
            // layout.
            binding.lifecycleOwner = this
            binding.toolbarViewModel = toolbarViewModel
            binding.historyDetailViewModel = viewModel
            binding.toolbarHistoryDetail.setNavigationOnClickListener {
                finish()
            }
        } else {
            toast(R.string.base_error_common)
            finish()
        }
    }

    override fun initView() {
        setContentView(binding.root)
    }

    override fun observeData() {
        with(viewModel) {
            getDetailCallHistoryLiveData.observe(this@HistoryDetailActivity) {
                binding.historyItem = it
                addPaymentRows(it)
            }

            closeCommand.observe(this@HistoryDetailActivity) {
                finish()
            }

            shareCommand.observe(this@HistoryDetailActivity) {
                // The scroll view is looked up at command time from the activity's content view.
                val scrollView: NestedScrollView = requireViewById(R.id.scrollview_history_detail)
                shareOrSaveScreenshot(scrollView, true)
            }

            saveCommand.observe(this@HistoryDetailActivity) {
                val scrollView: NestedScrollView = requireViewById(R.id.scrollview_history_detail)
                shareOrSaveScreenshot(scrollView, false)
            }
        }
    }

    /**
     * No error or event observers are set up by this screen.
     */
    override fun observeErrors() {}

    override fun observeEvents() {}
}
