/*
 * Shows the booking history list and links the adapter's callbacks to the view model. The adapter
 * calls loadMoreItems, deleteItem, gotoHistoryDetail and onItemUpdated through HistoryView. Loads
 * flow from loadHistories through historyData into updateItems. Deletes pass through a
 * confirmation dialog, deleteHistory and historyDeleteData, then remove the row and send an
 * analytics event. A single progress dialog is shared by both result streams: each loading state
 * shows it, and each success or error hides it.
 */
package com.kakao.japantaxi.presentation.history.list

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.ui.BaseFragment
import base.ui.CommonDialog
import com.kakao.taxi.R
import com.kakao.japantaxi.databinding.JapantaxiFragmentHistoryBinding
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import com.kakao.japantaxi.domain.model.payment.PaymentStatus
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.plugin.PluginEvent
import com.kakao.japantaxi.presentation.history.detail.HistoryDetailActivity
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class HistoryFragment :
  BaseFragment(),
  HistoryView,
  ActivityPlugin {

  private lateinit var dataBinding: JapantaxiFragmentHistoryBinding
  private var progressDialog: Dialog? = null

  private val viewModel: HistoryViewModel by viewModel()

  private val eventBus: AnalyticsSender by inject()

  /**
   * Lazy keeps the first result, even null, so nothing may read this before setupAdapter has
   * attached the adapter.
   */
  private val historyAdapter by lazy {
    dataBinding.rvHistoryList.adapter as? HistoryAdapter
  }

  private fun updateEmptyState() {
    val isEmpty = historyAdapter?.isHistoryEmpty()
    // The list and the empty-state group are toggled so that exactly one of them is visible.
    dataBinding.rvHistoryList.isVisible = !isEmpty!!
    dataBinding.groupHistoryEmpty.isVisible = isEmpty
  }

  private fun createDeleteDialog(history: BookingHistory?) = context?.let { ctx ->
    CommonDialog.AlertDialogBuilder(ctx)
      .setMessage(R.string.base_history_delete_warn)
      .setNegativeButton(R.string.base_cancel)
      .setPositiveButton(R.string.base_confirm) {
        // Only the confirm button deletes, and a null history is ignored.
        history?.let { viewModel.deleteHistory(it) }
      }.create()
  }

  /**
   * Picks the dialog from the payment status. A FAILED order gets a warning with no delete action.
   * Any other status, including a null item or null order, gets the delete confirmation.
   */
  private fun createPaymentDialog(item: BookingHistory?): CommonDialog? {
    return when (item?.paymentOrder?.status) {
      PaymentStatus.FAILED -> createUnpaidDialog()
      else -> createDeleteDialog(item)
    }
  }

  private fun createUnpaidDialog() = context?.let { ctx ->
    CommonDialog.AlertDialogBuilder(ctx)
      .setMessage(R.string.base_history_unpaid_warning)
      .setNegativeButton(R.string.base_cancel)
      .setPositiveButton(R.string.base_confirm)
      .create()
  }

  /**
   * Created on first need and reused by every later loading, success and error callback until
   * onDestroy clears it.
   */
  private fun ensureProgressDialog(): Dialog? {
    if (progressDialog == null) {
      progressDialog = progressDialog()
    }
    return progressDialog
  }

  private fun setupAdapter() {
    dataBinding.rvHistoryList.adapter = HistoryAdapter(viewModel, this)
  }

  private fun observeViewModel() {
    viewModel.historyData.observeResult(viewLifecycleOwner) {
      success {
        ensureProgressDialog()?.hide()
        historyAdapter?.updateItems(it)
      }
      error {
        ensureProgressDialog()?.hide()
        this@HistoryFragment.activity?.run {
          toast(R.string.base_error_common)
        }
      }
      loading {
        ensureProgressDialog()?.show()
      }
    }
    viewModel.historyDeleteData.observeResult(viewLifecycleOwner) {
      success {
        ensureProgressDialog()?.hide()
        historyAdapter?.run {
          // A null payload returns from the whole success block, so no row is removed and no
          // DELETE event is sent.
          it ?: return@success
          deleteItem(it)
        }
        eventBus.send(PluginEvent.HistoryAction(PluginEvent.HistoryAction.ActionType.DELETE))
      }
      error {
        ensureProgressDialog()?.hide()
        this@HistoryFragment.activity?.run {
          toast(R.string.base_error_common)
        }
      }
      loading {
        ensureProgressDialog()?.show()
      }
    }
  }

  private fun initObservers() {
    setupListeners()
    observeViewModel()
  }

  private fun setupListeners() {
    // no-op
  }

  // HistoryView
  override fun deleteItem(item: BookingHistory?) {
    createPaymentDialog(item)?.showSafely()
  }

  // HistoryView
  override fun gotoHistoryDetail(item: BookingHistory?) {
    val activity = activity ?: return
    // Navigation and view-model calls are skipped while the fragment is detached.
    if (!isAdded) return

    // FAILED starts debt collection and sends a PAY event instead of opening details. CANCELLED
    // and UNKNOWN do nothing. Every other case, a null item included, opens the detail screen with
    // the item stored under "selectedHistory".
    when (item?.paymentOrder?.status) {
      PaymentStatus.FAILED -> {
        viewModel.collectDebt(item)
        eventBus.send(PluginEvent.HistoryAction(PluginEvent.HistoryAction.ActionType.PAY))
      }
      PaymentStatus.CANCELLED, PaymentStatus.UNKNOWN -> {
        // no detail screen for these payment states
      }
      else -> {
        val data = Bundle().apply { putSerializable("selectedHistory", item) }
        val intent = Intent(activity, HistoryDetailActivity::class.java).also { it.putExtras(data) }
        activity.startActivity(intent)
      }
    }
  }

  override fun loadMoreItems(lastBookingId: Long?) {
    viewModel.loadHistories(lastBookingId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    dataBinding = JapantaxiFragmentHistoryBinding.inflate(layoutInflater, null, true)
    return dataBinding.root.apply {
      // The fragment becomes the binding's lifecycle owner, so the layout's bound data updates
      // only while the fragment is active.
      dataBinding.lifecycleOwner = this@HistoryFragment
      // The adapter must be set before the observers start, because their success handlers read
      // historyAdapter.
      setupAdapter()
      initObservers()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The dialog is dismissed before the reference is dropped, so it does not stay open after the
    // fragment is destroyed.
    ensureProgressDialog()?.dismiss()
    progressDialog = null
  }

  /**
   * The adapter calls this after its items change, so the empty state is recalculated from the
   * current contents.
   */
  override fun onItemUpdated() {
    updateEmptyState()
  }
}
