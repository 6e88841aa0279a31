/*
 * Shows the detail of one order-history entry fetched by order id, and lets the user save or share
 * a screenshot of it. onCreate inflates the binding, wires the toolbar and buttons through
 * initView, then reads the order id extra and requests the detail from the repository. A
 * successful result goes to bindDetail, which fills four info sections through addInfoRows and
 * shows or hides the group and use-reason blocks. The save and share buttons both call
 * shareOrSaveScreenshot, which captures the scroll view and ends with a chooser, a success dialog
 * or an error dialog. Loading and screenshot work share one lazily created progress dialog.
 */
package com.kakao.snack.presentation.historydetail

import android.app.Activity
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
import app.resources8.StringIds
import app.rx.IntentExtras
import app.rx.throttleSec
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import api.subscribeApi
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.snack.core.network.ServiceLocator
import com.kakao.snack.core.repository.HistoryRepository
import com.kakao.snack.data.dto.HistoryDetailDto
import com.kakao.snack.databinding.SnackActivityHistoryDetailBinding
import com.kakao.snack.databinding.SnackItemHistoryDetailInfoBinding
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils
import com.kakao.t.core.common.util.toDateFormatForHistory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryDetailActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView and the detail request, so every later use finds it
     * set.
     */
    private lateinit var binding: SnackActivityHistoryDetailBinding

    private val historyRepository by lazy { HistoryRepository(ServiceLocator.getHistoryService()) }
    private val progressDialog by lazy { progressDialog(this) }

    // Order id passed in through the launching intent's extras
    private val Intent.orderId by IntentExtras.string(ORDER_ID_EXTRA)

    private fun bindDetail(detail: HistoryDetailDto) {
        // Canceled orders show the transaction time as the date; other orders use departureDt,
        // which may be null and then leaves tvDate empty.
        val departureTime = if (detail.paymentInfo.status == "CANCELED") {
            detail.paymentInfo.transactedAt.toDateFormatForHistory()
        } else {
            detail.departureDt?.toDateFormatForHistory()
        }

        binding.tvDate.text = departureTime?.let {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it)
        } ?: ""

        // Each section is rebuilt from its list as (field, value, color) triples, one row per
        // entry; an empty list leaves the section with no rows.
        binding.llOrderInfo.addInfoRows(detail.orderInfo.map {
            Triple(
                it.field,
                it.value,
                it.color
            )
        })
        binding.llProductInfo.addInfoRows(detail.productInfo.map {
            Triple(
                it.field,
                it.value,
                it.color
            )
        })
        binding.llShippingInfo.addInfoRows(detail.deliveryInfo.map {
            Triple(
                it.field,
                it.value,
                it.color
            )
        })
        binding.llFareInfo.addInfoRows(detail.paymentInfo.payments.map {
            Triple(
                it.field,
                it.value,
                it.color
            )
        })

        // The group block is shown only when the order is a biz call and the group name is
        // non-empty; otherwise it is GONE and takes no space.
        if (detail.bizCall && !detail.groupName.isNullOrEmpty()) {
            binding.clDetailGroupInfo.visibility = View.VISIBLE
            binding.tvGroupName.text = detail.groupName
        } else {
            binding.clDetailGroupInfo.visibility = View.GONE
        }

        // The use-reason block is visible only for a non-empty useCode.
        if (!detail.useCode.isNullOrEmpty()) {
            binding.clDetailUseReason.visibility = View.VISIBLE
            binding.tvUseReason.text = detail.useCode
        } else {
            binding.clDetailUseReason.visibility = View.GONE
        }

        binding.tvFinalPaymentFare.text = detail.paymentInfo.amount
        binding.tvPaymentMethod.text = detail.paymentInfo.cardName
        // If the payment time cannot be converted, tvPaymentDate keeps whatever text it already
        // had.
        detail.paymentInfo.transactedAt.toDateFormatForHistory()?.let {
            binding.tvPaymentDate.text =
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it)
        }
    }

    private fun LinearLayout.addInfoRows(items: List<Triple<String, String, String?>>) {
        // Clearing first makes a second bind replace the rows instead of appending duplicates.
        this.removeAllViews()
        // Each row is inflated against this layout with attachToRoot false, so it gets this
        // parent's layout params but is added explicitly at the end of the loop.
        items.forEach { (field, value, color) ->
            val inflatedBinding = SnackItemHistoryDetailInfoBinding.inflate(
                LayoutInflater.from(this.context),
                this,
                false
            )
            inflatedBinding.field.text = field
            inflatedBinding.value.text = value
            // A null color keeps the layout's default text color; a non-null one is parsed with
            // Color.parseColor and applied to both the field and the value text.
            color?.let {
                val color = Color.parseColor(it)
                inflatedBinding.field.setTextColor(color)
                inflatedBinding.value.setTextColor(color)
            }
            this.addView(inflatedBinding.root)
        }
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Save and share differ only in the flag passed on; both capture the same scroll view
        // after the clicks pass through throttleSec(500L).
        binding.btnSave.clicks()
            .throttleSec(500L)
            .subscribe {
                shareOrSaveScreenshot(binding.scrollviewHistoryDetail, false)
            }
        binding.btnShare.clicks()
            .throttleSec(500L)
            .subscribe {
                shareOrSaveScreenshot(binding.scrollviewHistoryDetail, true)
            }
    }

    // Captures the view as a bitmap, then either shares it or saves it as an image
    private fun shareOrSaveScreenshot(view: NestedScrollView, isShare: Boolean) {
        // Shown before the coroutine starts; the share, save and error paths below each dismiss
        // it.
        progressDialog?.showSafely()

        lifecycleScope.launch {
            try {
                // Runs on lifecycleScope's main dispatcher; a null bitmap is turned into an
                // exception so it ends in the error dialog.
                val bitmap = BitmapShareUtils.createBitmapFromView(view)
                    ?: throw RuntimeException("bitmap is null")

                if (isShare) {
                    // The share intent is built on the IO dispatcher, then started back on the
                    // main thread after the dialog is dismissed.
                    val intentChooser = withContext(Dispatchers.IO) {
                        BitmapShareUtils.getBitmapShareIntent(
                            this@HistoryDetailActivity,
                            bitmap,
                            FileProviderUtils.getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    progressDialog?.dismissSafely()
                    startActivity(intentChooser)
                } else {
                    // The image name comes from the current time in milliseconds, so separate
                    // saves get different file names.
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

            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops when the lifecycle ends; the
                // Throwable catch below would otherwise treat it as a failure and show the error
                // dialog.
                throw e
            } catch (e: Throwable) {
                progressDialog?.dismissSafely()
                showErrorDialog()
            }
        }
    }

    private fun showErrorDialog() {
        UnicornDialog.Builder(context = this)
            .setMessage(StringIds.base_error_common)
            .setPositiveButton(StringIds.base_confirm) {
                it.dismiss()
            }
            .create()
            .show()
    }

    private fun showSuccessDialog() {
        UnicornDialog.Builder(context = this)
            .setMessage(StringIds.base_history_detail_success_msg)
            .setPositiveButton(StringIds.base_confirm) {
                it.dismiss()
            }
            .setOnDismissListener {
                it.dismiss()
            }
            .create()
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SnackActivityHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Without the order id extra no request is made and the screen keeps its layout defaults.
        intent.orderId?.let { orderId ->
            historyRepository.getHistoryDetail(orderId)
                .doOnSubscribe {
                    progressDialog?.showSafely()
                }
                .doFinally {
                    progressDialog?.dismissSafely()
                }
                .subscribeApi {
                    // Only the success case is handled here; the fetched detail is bound into the
                    // views.
                    success {
                        bindDetail(it)
                    }
                }.bind()
        }
    }

    companion object {
        private const val ORDER_ID_EXTRA = "order_id"

        /**
         * Stores the order id under ORDER_ID_EXTRA, the same key the orderId extension reads in
         * onCreate.
         */
        fun getIntent(context: Context, orderId: String): Intent {
            return Intent(context, HistoryDetailActivity::class.java).apply {
                putExtra(ORDER_ID_EXTRA, orderId)
            }
        }

        fun start(activity: Activity, orderId: String) {
            activity.startActivity(getIntent(activity, orderId))
        }
    }
}
