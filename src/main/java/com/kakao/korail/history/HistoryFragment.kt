/*
 * Shows a paged list of booking history backed by HistoryViewModel. onViewCreated attaches the
 * adapter, observes the view model's LiveData for the progress dialog, list contents and
 * visibility of the empty group and list, then starts the first fetch. The adapter calls back here
 * when its last row binds, to fetch records before that booking id, and when a row is tapped or
 * deleted.
 */
package com.kakao.korail.history

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.listdialog.UnicornDialog
import base.ui.BaseFragment
import com.kakao.taxi.R
import com.kakao.korail.history_detail.HistoryDetailActivity
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely

class HistoryFragment : BaseFragment(),
    HistoryItemClickListener {
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so its data survives view
     * recreation; it is first created inside onViewCreated.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    /**
     * Evaluated once: if the fragment has no activity at first access, the cached value stays null
     * and the progress observer does nothing.
     */
    private val progressDialog: Dialog? by lazy {
        activity?.let { progressDialog(it) }
    }

    /**
     * Built once per fragment with this fragment as its click listener, so it outlives the view
     * and is re-attached to each new RecyclerView in onViewCreated.
     */
    private val historyListAdapter = HistoryAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.korail_fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_history_list)!!.apply {
            adapter = historyListAdapter
        }

        viewModel.isProgressDialogVisible().observe(viewLifecycleOwner, Observer { isVisible ->
            if (isVisible) {
                // The isShowing checks keep a repeated true from showing the dialog twice and a
                // false from dismissing one that is not shown.
                if (progressDialog != null && progressDialog?.isShowing == false) {
                    progressDialog?.showSafely()
                }
            } else {
                if (progressDialog != null && progressDialog?.isShowing == true) {
                    progressDialog?.dismissSafely()
                }
            }
        })

        // A null emission is ignored, so the adapter keeps whatever list it last received.
        viewModel.getHistoryViewItemList().observe(viewLifecycleOwner, Observer { historyList ->
            if (historyList != null) {
                historyListAdapter.submitList(historyList)
            }
        })

        // The view is looked up again on each emission through requireView, which holds while the
        // observer is tied to viewLifecycleOwner.
        viewModel.isEmptyHistoryViewVisible().observe(viewLifecycleOwner, Observer { isVisible ->
            requireView().findViewById<Group>(R.id.group_history_empty)!!.apply {
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        })

        viewModel.isHistoryListViewVisible().observe(viewLifecycleOwner, Observer { isVisible ->
            requireView().findViewById<RecyclerView>(R.id.rv_history_list)!!.apply {
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        })

        // Called without a booking id, whereas onLastItemBind passes the last bound one to
        // continue the list.
        viewModel.fetchHistory()
    }

    /**
     * [RecyclerView]의 마지막 [HistoryViewItem] 바인딩시 이전 예약기록 불러옴
     * @param lastBookingId 마지막 예약번호
     */
    override fun onLastItemBind(lastBookingId: String) {
        viewModel.fetchHistory(lastBookingId)
    }

    override fun onClickHistoryDetail(item: HistoryViewItem) {
        // 결제 취소 내역은 자세히 화면으로 이동하지 않음
        if (item.isPaymentCancelled) {
            return
        }
        // Without an attached activity the tap is dropped and no detail screen opens.
        activity?.let { HistoryDetailActivity.start(it, item.bookingId) }
    }

    override fun onClickDeleteHistory(item: HistoryViewItem) {
        // A confirmation dialog is built only when a context exists, and the safe call skips
        // showing when it does not; only the confirm button calls deleteHistory.
        context?.let { context ->
            UnicornDialog.Builder(context)
                .setMessage(R.string.base_history_delete_warn)
                .setNegativeButton(R.string.base_cancel)
                .setPositiveButton(R.string.base_confirm) { _ ->
                    viewModel.deleteHistory(item)
                }.create()
        }?.showSafely()
    }
}
