/*
 * Shows a booking history list that loads more pages as the user scrolls, driven by LiveData from
 * HistoryViewModel. onViewCreated attaches the adapter, subscribes observers for the progress
 * dialog, the list contents and the empty/list visibility, then requests the first page. The
 * adapter calls back through HistoryItemListener for detail clicks, delete requests and reaching
 * the last item. Reaching the last item fetches the next page, keyed by that item's booking id.
 */
package com.kakao.flight.presentation.history

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.listdialog.UnicornDialog
import base.ui.BaseFragment
import app.resources8.StringIds
import com.kakao.flight.databinding.HistoryBinding
import com.kakao.flight.presentation.historydetail.HistoryDetailActivity
import app.ui.util.progressDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely

class HistoryFragment : BaseFragment(), HistoryItemListener {

    /**
     * Null until onCreateView inflates the layout; every later use goes through a safe call.
     */
    private var binding: HistoryBinding? = null

    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    /**
     * Built on first access and null if the fragment has no activity then; lazy caches that null,
     * so no dialog appears for the rest of the fragment's life.
     */
    private val progressDialog: Dialog? by lazy {
        activity?.let {
            progressDialog(it)
        }
    }

    /**
     * Created with this fragment as its listener, so the adapter's click and last-item callbacks
     * land in this class.
     */
    private val historyAdapter: HistoryListAdapter = HistoryListAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.rvHistoryList.adapter = historyAdapter

            // The dialog is shown only when it is not already showing and dismissed only when it
            // is showing, so repeated equal emissions do nothing.
            viewModel.isProgressDialogVisible.observe(viewLifecycleOwner, Observer<Boolean> {
                if (it) {
                    if (progressDialog != null && progressDialog?.isShowing == false) {
                        progressDialog?.let { it.showSafely() }
                    }
                } else {
                    if (progressDialog != null && progressDialog?.isShowing == true) {
                        progressDialog?.let { it.dismissSafely() }
                    }
                }
            })

            viewModel.historyViewItemList.observe(viewLifecycleOwner, Observer<List<HistoryItem>> {
                it?.let {
                    historyAdapter.submitList(it)
                }
            })

            viewModel.isEmptyHistoryViewVisible.observe(viewLifecycleOwner, EmptyStateObserver(binding))
            viewModel.isHistoryListViewVisible.observe(viewLifecycleOwner, ListVisibilityObserver(binding))

            // No booking id is passed, so this asks for the first page; onLastItemBind supplies
            // the id for later pages.
            viewModel.fetchHistory()
        }
    }

    override fun onClickHistoryDetail(item: HistoryItem) {
        // Items for cancelled payments open no detail screen.
        if (item.isPaymentCancelled) {
            return
        }
        activity?.let {
            HistoryDetailActivity.start(it, item.bookingId)
        }
    }

    override fun onClickDeleteHistory(item: HistoryItem) {
        context?.let {
            // Deletion runs only from the positive button; the negative button has no action
            // attached.
            val deleteDialog = UnicornDialog.Builder(it)
                    .setMessage(StringIds.base_history_delete_warn)
                    .setNegativeButton(StringIds.base_cancel)
                    .setPositiveButton(StringIds.base_confirm) {
                        viewModel.deleteHistory(item)
                    }
                    .create()
            deleteDialog.showSafely()
        }
    }

    override fun onLastItemBind(lastBookingId: String) {
        // The last bound item's booking id marks where the next page should start.
        viewModel.fetchHistory(lastBookingId)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden list takes no layout space.
     */
    private class ListVisibilityObserver(
        private val binding: HistoryBinding,
    ) : Observer<Boolean> {
        override fun onChanged(isVisible: Boolean) {
            binding.rvHistoryList.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows or hides the empty-state group, using the same VISIBLE/GONE switch as the list
     * observer.
     */
    private class EmptyStateObserver(
        private val binding: HistoryBinding,
    ) : Observer<Boolean> {
        override fun onChanged(isVisible: Boolean) {
            binding.groupHistoryEmpty.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
