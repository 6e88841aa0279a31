/*
 * Shows the booking history as a paged list and opens a detail screen for an item.
 * HistoryViewModel owns the data and visibility flags as LiveData, which this fragment observes
 * and applies to the binding and HistoryAdapter. The adapter calls back through
 * HistoryItemListener for clicks and for binding the last row, which requests the next page.
 */
package com.kakao.commutebus.presentation.history

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import base.ui.BaseFragment
import com.kakao.commutebus.databinding.FragmentHistoryBinding
import com.kakao.commutebus.presentation.historydetail.HistoryDetailActivity
import app.ui.util.progressDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import io.reactivex.disposables.CompositeDisposable

class HistoryFragment : BaseFragment(), HistoryItemListener {

    /**
     * Scoped to this fragment's ViewModelStore and created on first access, so its state outlives
     * recreated views.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this).get(HistoryViewModel::class.java)
    }
    /**
     * The lazy result is cached, so if it is first read while no activity is attached it stays
     * null for the fragment's lifetime.
     */
    private val progressDialog: Dialog? by lazy { activity?.let { progressDialog(it) } }

    private var binding: FragmentHistoryBinding? = null
    /**
     * Outlives the view, so it is attached in each onViewCreated and detached in onDestroyView.
     */
    private val adapter = HistoryAdapter(this)
    /**
     * Cleared rather than disposed in onDestroyView, so it stays usable for the next view.
     */
    private val disposables = CompositeDisposable()

    override fun onClickHistoryDetail(item: HistoryViewItem) {
        // Items whose payment is cancelled open no detail screen.
        if (item.isPaymentCancelled) return
        activity?.let { activity ->
            HistoryDetailActivity.start(activity, item.bookingId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detach the adapter so the destroyed RecyclerView no longer holds it.
        binding?.rvHistoryList?.adapter = null
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    /**
     * The last bound booking id serves as the cursor for the next page.
     */
    override fun onLastItemBind(lastBookingId: String) {
        viewModel.fetchHistory(lastBookingId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rvHistoryList.adapter = adapter

            // Observers tied to viewLifecycleOwner are removed with the view, so recreating the
            // view does not stack them.
            viewModel.isProgressDialogVisible.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isVisible: Boolean) {
                    if (isVisible) {
                        // The isShowing check keeps repeated true values from showing the dialog
                        // twice.
                        if (progressDialog != null && progressDialog?.isShowing == false) {
                            progressDialog?.let { it.showSafely() }
                        }
                    } else {
                        if (progressDialog != null && progressDialog?.isShowing == true) {
                            progressDialog?.let { it.dismissSafely() }
                        }
                    }
                }
            })

            viewModel.historyViewItemList.observe(viewLifecycleOwner, object : Observer<List<HistoryViewItem>?> {
                override fun onChanged(items: List<HistoryViewItem>?) {
                    items?.let {
                        // A null list is ignored, so the adapter keeps its current items.
                        adapter.submitList(it)
                    }
                }
            })

            viewModel.isEmptyHistoryViewVisible.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isVisible: Boolean) {
                    binding?.groupHistoryEmpty?.isVisible = isVisible
                }
            })

            viewModel.isHistoryListViewVisible.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isVisible: Boolean) {
                    binding?.rvHistoryList?.isVisible = isVisible
                }
            })
            // Called without a booking id, on every view creation, to load the first page.
            viewModel.fetchHistory()
        }
    }
}
