/*
 * Shows the user's booking history as a list: HistoryViewModel publishes data and commands through
 * LiveData, and this fragment feeds them into HistoryAdapter. The adapter calls back through
 * HistoryView to request deletion, open details, load more items or report changes. onCreateView
 * must create dataBinding before initView and observeViewModel, because both read it. Tapping a
 * row branches on payment status: failed bookings start debt collection, cancelled or unknown ones
 * do nothing, and any other status opens the detail activity for that bookingId.
 */
package com.kakao.splyt.presentation.history

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.ui.BaseAlertDialog
import base.ui.BaseFragment

import com.kakao.taxi.R
import com.kakao.splyt.databinding.SplytFragmentHistoryBinding
import com.kakao.splyt.di.SplytKoinComponent
import com.kakao.splyt.domain.model.BookingHistory
import com.kakao.splyt.domain.model.PaymentStatus
import com.kakao.splyt.extension.observe
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryFragment : BaseFragment(), HistoryView, SplytKoinComponent {
    private val viewModel by viewModel<HistoryViewModel>()

    private lateinit var dataBinding: SplytFragmentHistoryBinding

    /**
     * The lazy delegate caches whatever it first gets, including null, so if no activity is
     * attached on first access the progress dialog stays absent for this fragment's lifetime.
     */
    private val progressDialog by lazy { activity?.let { DialogFactory.progressDialog(it) } }

    /**
     * The adapter gets this fragment as its HistoryView, so row actions come back to the overrides
     * below.
     */
    private val historyAdapter by lazy { HistoryAdapter(viewModel, this) }

    private fun initView() {
        dataBinding.rvHistoryList.adapter = historyAdapter
    }

    /**
     * Returns null without a context, and the caller then shows nothing. A null item still builds
     * the dialog, but confirming it deletes nothing.
     */
    private fun createDeleteDialog(item: BookingHistory?): BaseAlertDialog? {
        val ctx = context ?: return null
        return BaseAlertDialog.Builder(ctx).setMessage(R.string.base_history_delete_warn)
            .setNegativeButton(R.string.base_cancel)
            .setPositiveButton(R.string.base_confirm) { _ ->
                item?.let { viewModel.deleteHistory(it) }
            }.create()
    }

    // Unpaid bookings get a warning instead of the delete confirmation
    private fun createHistoryDialog(item: BookingHistory?): BaseAlertDialog? {
        val paymentStatus = item?.paymentOrder?.status
        // For example, an item whose paymentOrder status is FAILED gets a warning with only a
        // confirm button and no delete option. A null item or paymentOrder gives a null status, so
        // the delete dialog is built.
        return if (paymentStatus == PaymentStatus.FAILED) {
            createUnpaidDialog()
        } else {
            createDeleteDialog(item)
        }
    }

    private fun createUnpaidDialog(): BaseAlertDialog? {
        val ctx = context ?: return null
        return BaseAlertDialog.Builder(ctx)
            .setMessage(R.string.base_history_unpaid_warning)
            .setPositiveButton(R.string.base_confirm).create()
    }

    private fun observeViewModel() {
        viewModel.run {
            loadingCommand.observe(viewLifecycleOwner) { isShow ->
                when (isShow) {
                    true -> {
                        if (progressDialog?.isShowing == false) {
                            progressDialog?.let { DialogUtils.showSafely(it) }
                        }
                    }
                    false -> {
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.let { DialogUtils.dismissSafely(it) }
                        }
                    }
                    else -> {}
                }
            }
            historyLiveData.observe(viewLifecycleOwner) {
                historyAdapter.updateItems(it)
            }

            // Only the deleted entry is removed, so the rest of the list and its scroll position
            // stay.
            deleteDoneCommand.observe(viewLifecycleOwner) {
                historyAdapter.deleteItem(it)
            }

            refreshCommand.observe(viewLifecycleOwner) {
                historyAdapter.clear()
            }
        }
    }

    private fun updateEmptyState() {
        val isHistoryListEmpty = historyAdapter.isHistoryEmpty()

        // Exactly one of the list and the empty group is visible at a time.
        dataBinding.rvHistoryList.visibility = if (isHistoryListEmpty) View.GONE else View.VISIBLE
        dataBinding.groupHistoryEmpty.visibility =
            if (isHistoryListEmpty) View.VISIBLE else View.GONE
    }

    override fun deleteItem(item: BookingHistory?) {
        createHistoryDialog(item)?.let { DialogUtils.showSafely(it) }
    }

    override fun gotoHistoryDetail(item: BookingHistory?) {
        val ctx = activity ?: return
        // Navigation needs both a host activity and an attached fragment, so it returns silently
        // otherwise.
        if (isAdded.not()) {
            return
        }

        // A null item gives a null status, which falls into else, and the later let block then
        // skips navigation.
        when (item?.paymentOrder?.status) {
            PaymentStatus.FAILED -> {
                viewModel.collectDebt(item)
                return
            }
            PaymentStatus.CANCELLED -> {
                return
            }
            PaymentStatus.UNKNOWN -> {
                return
            }
            else -> {}
        }

        item?.let {
            val bundle = Bundle().apply {
                // The detail screen receives only the booking id, under the key "bookingId".
                putLong("bookingId", it.bookingId)
            }
            val flags = if (ctx is Application)
                Intent.FLAG_ACTIVITY_NEW_TASK
            else
                0
            val intent = Intent(ctx, HistoryDetailActivity::class.java)
            // Flags are assigned only when nonzero, so the intent's existing flags stay otherwise.
            flags.takeIf { it != 0 }?.let { intent.flags = it }
            intent.putExtras(bundle)
            ctx.startActivity(intent)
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
        dataBinding = SplytFragmentHistoryBinding.inflate(inflater, null, true)
        // The lifecycle owner lets LiveData-bound expressions in the layout update themselves.
        dataBinding.apply { lifecycleOwner = this@HistoryFragment }
        initView()
        observeViewModel()

        return dataBinding.root
    }

    /**
     * The adapter calls this after its contents change, so the empty state is recomputed from its
     * current items.
     */
    override fun onItemUpdated() {
        updateEmptyState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
