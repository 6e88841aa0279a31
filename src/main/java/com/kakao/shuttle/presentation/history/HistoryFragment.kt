/*
 * Shows a paged list of coupon history and opens a detail screen when an item is tapped. When the
 * view is created, the first page is loaded with no cursor. The adapter gets this fragment as its
 * HistoryListener, so it asks for the next page by passing the last booking id back into
 * loadHistory. Each load shows a progress dialog while it runs and hides it when it ends. Results
 * are appended to the adapter, and after a success or any error the empty-state group and the list
 * swap visibility based on adapter.isHistoryEmpty.
 */
package com.kakao.shuttle.presentation.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseFragment
import com.kakao.shuttle.HistoryRepository
import com.kakao.taxi.R
import com.kakao.shuttle.model.CouponItem
import com.kakao.shuttle.presentation.historydetail.HistoryDetailActivity
import app.ui.util.progressDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import api.subscribeApi
import app.ext.bind

class HistoryFragment : BaseFragment(), HistoryListener {

    /**
     * HistoryRepositoryProvider is itself the initializer function, so the repository is built
     * once, on first access.
     */
    private val historyRepository: HistoryRepository by lazy(HistoryRepositoryProvider)

    private val adapter by lazy {
        HistoryAdapter(this)
    }

    /**
     * If no activity is attached on first access, this is null, and lazy keeps that null for the
     * fragment's whole lifetime.
     */
    private val progressDialog by lazy {
        activity?.let {
            progressDialog(it)
        }
    }

    override fun gotoHistoryDetail(item: CouponItem) {
        context?.let {
            startActivity(HistoryDetailActivity.getIntent(it, item.bookingId))
        }
    }

    /**
     * The last booking id acts as the cursor, so the next page starts after the items already
     * shown.
     */
    override fun loadMoreItems(lastBookingId: String) {
        loadHistory(lastBookingId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.shuttle_fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_history_list)!!.adapter = adapter
        // A null cursor requests the first page.
        loadHistory()
    }

    private fun loadHistory(lastBookingId: String? = null) {
        val disposable = historyRepository.getHistory(lastBookingId)
            .doOnSubscribe {
                // The isShowing check stops an overlapping load, such as a load-more while the
                // first page is still pending, from showing the dialog a second time.
                progressDialog?.let {
                    if (!it.isShowing) {
                        progressDialog?.showSafely()
                    }
                }
            }
            .doFinally {
                // doFinally runs after success, error or disposal, so the dialog is closed in
                // every case.
                progressDialog?.let {
                    if (it.isShowing) {
                        progressDialog?.dismissSafely()
                    }
                }
            }
            .subscribeApi {
                success { historyList ->
                    updateHistoryList(historyList)
                }
                gatewayException {
                    // Nothing is appended on error, but visibility is still worked out again, so a
                    // failed first load shows the empty-state group.
                    updateHistoryList(null)
                    false
                }
                nonGatewayException {
                    updateHistoryList(null)
                    false
                }
            }
        disposable.bind(this)
    }

    private fun updateHistoryList(historyList: List<CouponItem>?) {
        // A null list adds nothing and only refreshes visibility.
        historyList?.let {
            adapter.addItems(historyList)
        }
        // The two views are always opposite: the empty group is visible exactly when the list is
        // hidden.
        requireView().findViewById<Group>(R.id.group_history_empty)!!.isVisible = adapter.isHistoryEmpty
        requireView().findViewById<RecyclerView>(R.id.rv_history_list)!!.isVisible = !adapter.isHistoryEmpty
    }
}
