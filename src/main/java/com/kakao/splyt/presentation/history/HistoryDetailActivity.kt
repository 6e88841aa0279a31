/*
 * Shows the details of one past booking. Its id comes from the "bookingId" intent extra and is
 * passed to the view model through Koin. The view model drives the screen through observed
 * LiveData. A loading flag toggles a progress dialog. Each history item fills the fare list and
 * two field lists. Save and share commands render the scroll view to a bitmap. The progress dialog
 * is one lazily built instance shared by the loading observer and the bitmap path. The binding is
 * inflated without a parent and reaches the screen only when initView calls setContentView.
 */
package com.kakao.splyt.presentation.history

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.ui.dialog.AlertDialogBuilder
import com.kakao.taxi.R
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.databinding.SplytActivityHistoryDetailBinding
import com.kakao.splyt.domain.model.HistoryItemField
import com.kakao.splyt.extension.observe
import com.kakao.t.library.common.extension.createBitmapFromView
import com.kakao.t.library.common.extension.getBitmapShareIntent
import com.kakao.t.library.common.extension.getFileProviderAuthority
import com.kakao.t.library.common.extension.saveBitmapToImage
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HistoryDetailActivity : SplytBaseActivity() {

    /**
     * bookingId is read lazily, on the first access to the view model.
     */
    private val viewModel: HistoryDetailViewModel by viewModel { parametersOf(bookingId) }

    private val binding by lazy {
        SplytActivityHistoryDetailBinding.inflate(layoutInflater, null, true)
    }

    private val progressDialog: Dialog by lazy {
        progressDialog()
    }

    private val fareAdapter by lazy {
        // The cast throws ClassCastException if the list's adapter at first access is not a
        // HistoryDetailFareAdapter.
        with(binding.list.adapter as HistoryDetailFareAdapter) { this }
    }

    private val bookingId by lazy {
        // A missing extra yields -1, which is passed to the view model unchanged.
        intent.getLongExtra("bookingId", -1)
    }


    override fun initDataBinding() {
        with(binding) {
            // The binding needs a lifecycle owner so that LiveData bound in the layout updates the
            // views.
            lifecycleOwner = this@HistoryDetailActivity
            viewModel = this@HistoryDetailActivity.viewModel
        }
    }

    override fun initObserver() {
        with(viewModel) {
            loadingCommand.observe(this@HistoryDetailActivity) { isShow ->
                when (isShow) {
                    // The isShowing checks stop a second show or dismiss. A null value reaches the
                    // else branch and changes nothing.
                    true -> progressDialog.takeIf { it.isShowing.not() }?.showSafely()
                    false -> progressDialog.takeIf { it.isShowing }?.dismissSafely()
                    else -> Unit
                }
            }
            navigationClickCommand.observe(this@HistoryDetailActivity) {
                onBackPressed()
            }
            historyDetailLiveData.observe(this@HistoryDetailActivity) { item ->
                binding.setHistoryItem(item)

                // Each new item replaces the adapter, so payments from an earlier emission are
                // dropped.
                binding.list.apply {
                    // This must be set before the payments below are handed to the list's current
                    // adapter.
                    adapter = HistoryDetailFareAdapter()
                }
                // If paymentOrder or its payments are null, the fresh adapter stays empty.
                item.paymentOrder?.let { paymentOrder ->
                    paymentOrder.payments?.let { payments ->
                        (binding.list.adapter as HistoryDetailFareAdapter).set(payments)
                    }
                }

                populateFields(binding.llDrivingInfo, item.journeyInfo)
                populateFields(binding.llVehicleInfo, item.vehicleInfo)
            }

            saveCommand.observe(this@HistoryDetailActivity) {
                // If the scroll view is not found, findViewById returns null and nothing is saved.
                findViewById<NestedScrollView>(R.id.scrollview_history_detail)?.shareOrSaveBitmap(false)
            }

            shareCommand.observe(this@HistoryDetailActivity) {
                findViewById<NestedScrollView>(R.id.scrollview_history_detail)?.shareOrSaveBitmap(true)
            }
        }
    }

    override fun initView() {
        setContentView(binding.root)
    }

    // Renders the scroll view to a bitmap and either shares it or saves it as an image
    private fun NestedScrollView.shareOrSaveBitmap(isShare: Boolean) {
        // Each exit path below dismisses this dialog except cancellation: after a share, after a
        // save, and on an error.
        progressDialog.showSafely()

        lifecycleScope.launch {
            try {
                // The bitmap is drawn on the main thread. A null result is thrown so that it
                // reaches the common error handling.
                when (val bitmap = this@shareOrSaveBitmap.createBitmapFromView()) {

                    null -> throw RuntimeException("bitmap is null")

                    else -> {
                        when (isShare) {
                            true -> {
                                // The share intent is built on the IO dispatcher. Control then
                                // returns to the main thread to dismiss the dialog and start the
                                // chooser.
                                val intent = withContext(Dispatchers.IO) {
                                    this@HistoryDetailActivity.getBitmapShareIntent(
                                        bitmap,
                                        getFileProviderAuthority()
                                    )
                                }

                                progressDialog.dismissSafely()
                                startActivity(intent)
                            }

                            else -> {
                                withContext(Dispatchers.IO) {
                                    // The file is named from the current time in milliseconds, so
                                    // saves made in the same millisecond get the same name.
                                    this@HistoryDetailActivity.saveBitmapToImage(
                                        bitmap,
                                        "${System.currentTimeMillis()}.jpg"
                                    )
                                }


                                progressDialog.dismissSafely()

                                showSuccessDialog()
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled job does not show the error dialog.
                // The progress dialog is not dismissed in that case.
                throw e
            } catch (e: Throwable) {
                // Any other failure ends here, including a null bitmap or a failed intent or save.
                progressDialog.dismissSafely()

                showErrorDialog()
            }
        }
    }

    private fun populateFields(parent: LinearLayout, items: List<HistoryItemField>) {
        // Clearing the parent first keeps a repeated emission from duplicating rows. An empty list
        // leaves the section empty.
        parent.removeAllViews()

        items.forEach { item ->
            LayoutInflater.from(this)
                .inflate(R.layout.splyt_item_history_field, parent, false).apply {
                    // A missing TextView id is skipped by the safe call rather than throwing.
                    findViewById<TextView>(R.id.field)?.text = item.field
                    findViewById<TextView>(R.id.value)?.text = item.value

                    parent.addView(this)
                }
        }
    }

    private fun showErrorDialog() {
        // Shown after any failed save or share.
        AlertDialogBuilder(this)
            .setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm)
            .show()
    }

    private fun showSuccessDialog() {
        // Shown only after saveBitmapToImage returns without throwing.
        AlertDialogBuilder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm)
            .show()
    }
}
