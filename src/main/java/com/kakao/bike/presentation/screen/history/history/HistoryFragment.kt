/*
 * Shows a paged list of the user's trip records, loading PAGING_COUNT records at a time through
 * the presenter. Adapter callbacks send load-more, refresh and delete requests to the presenter,
 * or open the confirmation screen through an activity-result launcher. The presenter returns
 * records through addTripRecords and deletions through deleteTripRecord, and each updates the
 * adapter. The adapter lives as long as the fragment rather than the view. The first load runs
 * only while the adapter is empty, and onDestroyView unlinks the adapter and binding from the
 * destroyed view.
 */
package com.kakao.bike.presentation.screen.history.history

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.kakao.taxi.R
import app.bike.core.databinding.HistoryFragmentBinding
import app.bike.core.di.ScopeHolder
import base.ui.BaseFragment
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.screen.util.altelio.confirm.AlteLioConfirmActivity
import app.navi.text.dismissSafely
import app.navi.text.showSafely
import app.ui.util.progressDialog
import org.koin.androidx.scope.fragmentScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import kotlin.math.min

class HistoryFragment: BaseFragment(), HistoryView, ScopeHolder, KoinScopeComponent {
    companion object {
        private const val PAGING_COUNT = 10
    }

    override val scope: Scope by fragmentScope()
    val presenter: HistoryPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HistoryPresenter() }
    private val adapter: HistoryAdapter by lazy { HistoryAdapter().apply {
        setStartAlteLioActivity { startAlteLioActivity(it) }
        // Load-more passes its argument on as lastTripId, so the next page starts after that trip.
        // The request is dropped once a short page has cleared hasMorePage.
        setLoadMoreHistory { if (hasMorePage) loadTripRecords(it) }
        // Refresh empties the list and reloads from the first page, since a null lastTripId means
        // no cursor.
        setRefreshHistory {
            clearItems()
            notifyDataSetChanged()
            loadTripRecords()
        }
        setDeleteHistory { record, position -> presenter.deleteTripRecord(record.id, position)}
    } }
    private var hasMorePage = true
    private var binding: HistoryFragmentBinding? = null
    private var progressDialog: Dialog? = null
    private fun loadTripRecords(lastTripId: Long? = null) {
        presenter.loadTripRecords(PAGING_COUNT, lastTripId)
    }

    /**
     * Registered when the fragment is constructed, as registerForActivityResult requires. Any
     * result other than RESULT_OK, cancellation included, calls alteLioFail.
     */
    private val alteLioLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) adapter.alteLioFail()
    }

    private fun startAlteLioActivity(tripId: Long) {
        alteLioLauncher.launch(AlteLioConfirmActivity.getIntent(requireContext(), tripId, false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HistoryFragmentBinding.inflate(inflater, container, false)
        val view = binding!!.root

        val emptyView = view.findViewById<View>(R.id.list_empty)
        val adapterWrapper = AdapterWrapper((adapter))
        binding!!.rcvHistoryPage.also {
            // The observer reads the count of the inner adapter, not the wrapper, to decide
            // whether the empty view is shown.
            val observer = EmptyViewObserver(it, emptyView) { adapter.count }
            it.adapter = adapterWrapper
            it.adapter?.registerAdapterDataObserver(observer)

        }
        // When the fragment has no activity this stays null, and showLoading and hideLoading do
        // nothing.
        progressDialog = activity?.let { it.progressDialog() }

        presenter.onAttach(this)

        // When the view is recreated, records already held by the adapter are kept and no reload
        // is made.
        if (adapter.count == 0) {
            loadTripRecords()
        }

        return view
    }

    /**
     * For example, a page of 7 records sets hasMorePage to false, and later load-more callbacks
     * are then ignored.
     */
    override fun addTripRecords(tripRecords: List<Trip.Record>) {
        // A full page means more records may follow.
        hasMorePage = tripRecords.size == PAGING_COUNT
        adapter.addItems(tripRecords)
        adapter.notifyDataSetChanged()
    }

    override fun deleteTripRecord(tripId: Long, adapterPosition: Int) {
        adapter.removeItem(tripId)
        // Clamps the removed position to the new count. With 5 items and position 4 deleted, count
        // becomes 4 and the removal is reported at 4. The following range change then refreshes
        // the rows that moved up.
        adapter.notifyDataRemoved(min(adapter.count, adapterPosition))
        adapter.notifyDataRangeChanged(adapterPosition, adapter.count)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so its reference to the recycler-side adapter is cleared
        // together with the binding.
        adapter.recyclerAdapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides any progress dialog while the fragment is paused so it is not left on screen.
        hideLoading()
    }

    override fun showLoading() {
        progressDialog?.showSafely()
    }

    override fun hideLoading() {
        progressDialog?.dismissSafely()
    }

    override fun onDestroy() {
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }
}
