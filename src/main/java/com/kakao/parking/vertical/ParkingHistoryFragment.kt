/*
 * Shows a paged history of picks fetched from PickManager, HISTORY_ITEM_COUNT at a time, and lets
 * the list be refreshed or rows hidden. The adapter callbacks are wired in init, before any view
 * exists. onCreateView links the adapter to the RecyclerView, adds an empty-view observer, and
 * loads the first page only when the adapter is empty, so a recreated view keeps the pages already
 * loaded. Each request is bound to the fragment lifecycle and shows a progress dialog while it
 * runs.
 */
package com.kakao.parking.vertical

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kakao.parking.AppContextHolder
import com.kakao.taxi.R
import com.kakao.parking.api.PickManager
import com.kakao.parking.api.subscribePk
import com.kakao.parking.databinding.ParkingHistoryFragmentBinding
import com.kakao.parking.di.ParkingKoinComponent
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import com.trello.rxlifecycle3.components.support.RxFragment
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import kotlin.math.min

class ParkingHistoryFragment : RxFragment(), ParkingKoinComponent {

    private lateinit var binding: ParkingHistoryFragmentBinding
    private var progressDialog: Dialog? = null
    /**
     * Built on first use, whether that comes from a callback or from loadPage.
     */
    private val pickManager: PickManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PickManager()
    }
    /**
     * Starts true so the first load-more request can run; loadPage clears it when a page comes
     * back short.
     */
    private var hasMorePages = true
    private var adapter: HistoryAdapter = HistoryAdapter()

    init {
        // The value the adapter passes in becomes lastToken, the cursor for the next page.
        adapter.loadMoreHistory = {
            if (hasMorePages) {
                loadPage(it)
            }
        }
        // A refresh drops every row and starts again from the first page, with no token.
        adapter.refreshHistory = {
            adapter.clearItems()
            loadPage()
        }
        adapter.deleteHistory = { pick, pos ->
            pickManager.hidePick(pick.token)
                .bindToLifecycle(this@ParkingHistoryFragment)
                .subscribePk {
                    success {
                        adapter.removeItem(pick)
                        // The position is clamped to the count after removal. With 5 rows and pos
                        // 4 the count becomes 4, so position 4 is notified, and then the rows from
                        // 4 onward are marked changed.
                        adapter.notifyDataRemoved(min(adapter.count, pos))
                        adapter.notifyDataRangeChanged(pos, adapter.count)
                    }
                    // On failure only a toast appears, and the row stays in the list.
                    handleUnconsumedException {
                        AppContextHolder.getApplicationContext().toast(R.string.base_history_error)
                    }
                }
        }
    }

    companion object {
        const val HISTORY_ITEM_COUNT = 10
    }

    private fun loadPage(lastToken: String? = null) {
        showLoading()

        pickManager.getPicks(HISTORY_ITEM_COUNT, lastToken)
            .bindToLifecycle(this)
            .doFinally { hideLoading() }
            .subscribePk {
                success {
                    // Only a full page keeps paging on. A page of 7 stops further loads, while a
                    // page of exactly 10 allows one more request, which may come back empty.
                    hasMorePages = it.size == HISTORY_ITEM_COUNT
                    adapter.addItems(it)
                    adapter.notifyDataSetChanged()
                }
            }

    }

    private fun showLoading() {
        progressDialog?.showSafely()
    }

    private fun hideLoading() {
        progressDialog?.dismissSafely()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ParkingHistoryFragmentBinding.inflate(inflater, container, false)
        val listEmpty = binding.listEmpty
        val historyRecyclerAdapter = HistoryRecyclerAdapter(adapter)
        val emptyViewObserver = EmptyViewObserver(binding.rcvHistoryPage, listEmpty) { adapter.count }
        binding.rcvHistoryPage.adapter = historyRecyclerAdapter
        binding.rcvHistoryPage.adapter?.registerAdapterDataObserver(emptyViewObserver)

        // This is null when the fragment has no activity, and then showLoading and hideLoading do
        // nothing.
        progressDialog = activity?.let { progressDialog(it) }

        if (adapter.count == 0) {
            loadPage()
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Closes any dialog still open from an unfinished request, so it does not outlive the
        // visible fragment.
        hideLoading()
    }
}
