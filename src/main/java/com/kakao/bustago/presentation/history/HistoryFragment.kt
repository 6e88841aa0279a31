/*
 * Shows the booking history as a paged list and keeps the progress dialog, the empty-state group
 * and the list visibility in step with the view model's LiveData. The adapter calls back through
 * HistoryItemListener. Binding the last row loads the next page after that booking id. Tapping a
 * row opens its detail screen unless the payment was cancelled. Delete asks for confirmation
 * first. The first page is requested once all observers are attached.
 */
package com.kakao.bustago.presentation.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseFragment
import app.listdialog.UnicornDialog
import com.kakao.taxi.R
import com.kakao.bustago.presentation.historydetail.HistoryDetailActivity
import app.ui.util.progressDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely

class HistoryFragment : BaseFragment(), HistoryItemListener {

    /**
     * The view model is scoped to this fragment, and lazy defers creating it until first use.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(HistoryViewModel::class.java) }
    /**
     * This is null if there is no activity when it is first used, and lazy keeps that null for the
     * rest of the fragment's life.
     */
    private val progressDialog by lazy { activity?.let { progressDialog(it) } }
    /**
     * The adapter lives as long as the fragment, not its view, so onDestroyView detaches it from
     * the RecyclerView.
     */
    private val adapter = HistoryAdapter(this)

    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_history_list)!!.adapter = adapter

        viewModel.isProgressDialogVisible.observe(viewLifecycleOwner, Observer { isVisible ->
            if (isVisible) {
                // The isShowing checks stop the dialog from being shown twice or dismissed when it
                // is not open.
                if (progressDialog?.isShowing != true) {
                    progressDialog?.showSafely()
                }
            } else {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismissSafely()
                }
            }
        })

        viewModel.historyViewItemList.observe(
            viewLifecycleOwner,
            Observer {
                // A null list is ignored, so the rows already shown stay in place.
                if (it != null) adapter.submitList(it)
            })

        viewModel.isEmptyHistoryViewVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                requireView().findViewById<Group>(R.id.group_history_empty)!!.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            })

        viewModel.isHistoryListViewVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                requireView().findViewById<RecyclerView>(R.id.rv_history_list)!!.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            })

        // No booking id is passed, so this loads the first page; later pages come from
        // onLastItemBind.
        viewModel.fetchHistory()
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the old view hierarchy be released while the adapter
        // survives.
        view?.findViewById<RecyclerView>(R.id.rv_history_list)?.adapter = null
        super.onDestroyView()
    }
    // Lifecycle

    // layout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bustago_fragment_history, container, false)
    }
    // layout

    // HistoryItemListener
    override fun onLastItemBind(lastBookingId: String) {
        // The last booking id acts as the cursor, so the next page starts after it.
        viewModel.fetchHistory(lastBookingId)
    }

    override fun onClickHistoryDetail(item: HistoryViewItem) {
        // 결제 취소 상태 리턴
        if (item.isPaymentCancelled) {
            // Cancelled bookings never open the detail screen.
            return
        }

        activity?.let {
            HistoryDetailActivity.start(it, item.bookingId)
        }
    }

    override fun onClickDeleteHistory(item: HistoryViewItem) {
        context?.let {
            // Deletion runs only from the positive button; cancel just closes the dialog.
            UnicornDialog.Builder(it)
                .setMessage(R.string.base_history_delete_warn)
                .setNegativeButton(R.string.base_cancel)
                .setPositiveButton(R.string.base_confirm) { _ ->
                    viewModel.deleteHistory(item)
                }
                .create()
                .showSafely()
        }
    }
    // HistoryItemListener
}
