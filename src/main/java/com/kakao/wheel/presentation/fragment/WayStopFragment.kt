/*
 * Shows an editable list of temporary waypoints kept in activity-scoped view models that other
 * screens share. onCreateView hands the lazily built binding all three view models, then
 * onViewCreated runs init to register observers and set up the list. Each tempWayPoints change
 * refills the adapter and relabels the confirm button, setWayPointsCommand is forwarded to
 * statusViewModel.setWaypoint, and leaveWayStopCommand returns to the call entry.
 */
package com.kakao.wheel.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.hideIme
import app.map.marker.DividerItemDecoration
import app.resources8.StringIds
import app.ui.util.format
import app.wheel.call.CallCreateViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.SearchViewModel
import app.wheel.databinding.SearchWayStopBinding
import app.wheel.message.WaypointAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

class WayStopFragment : WheelBaseFragment(), KoinComponent {

    // 액티비티 범위로 공유되는 뷰모델
    private val statusViewModel by activityViewModel<CallCreateViewModel>()
    private val searchViewModel by activityViewModel<SearchViewModel>()
    private val mapViewModel by activityViewModel<MapViewModel>()
    /**
     * Kept by the fragment through the lazy delegate, so a recreated view reuses the same inflated
     * binding and its RecyclerView.
     */
    private val binding by lazy { SearchWayStopBinding.inflate(layoutInflater, null, true) }
    /**
     * The first callback routes add taps to statusViewModel and the second routes removals to
     * searchViewModel, each with the row index.
     */
    private val waypointAdapter: WaypointAdapter by lazy {
        WaypointAdapter(
            { index, addItem ->
                statusViewModel.searchWaypoint(index, addItem, true)
            },
            { index, removeItem ->
                // An empty slot has nothing to remove.
                removeItem?.let { searchViewModel.removeTempWayPoint(index, it) }
            }
        )
    }

    private fun SearchViewModel.observeViewModel() {
        // viewModel
        tempWayPoints.observe(viewLifecycleOwner) { tempWayPoints ->
            waypointAdapter.set(tempWayPoints)
            // The count placeholder takes the list size, so three waypoints format the label with
            // count = 3.
            binding.confirmButton.text = StringIds.wheel_search_waypoint_register.format(
                requireContext(), "count" to tempWayPoints.size
            )
        }
        setWayPointsCommand.observe(viewLifecycleOwner) {
            statusViewModel.setWaypoint(it)
        }
    }

    private fun CallCreateViewModel.observeViewModel() {
        // command
        leaveWayStopCommand.observe(viewLifecycleOwner) {
            backToCallEntry()
        }
    }

    private fun setupRecyclerView() {
        // ItemData
        binding.waypointData.adapter = waypointAdapter
        // Because the binding outlives the view, a repeated setup would otherwise stack a second
        // divider.
        if (binding.waypointData.itemDecorationCount == 0) binding.waypointData.addItemDecoration(
            DividerItemDecoration(DividerItemDecoration.Spec(DividerItemDecoration.DividerPosition.BOTTOM)) // 디바이더
        )
        binding.waypointData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView also reports zero-delta scrolls after layout changes, so only real
                // vertical movement closes the keyboard.
                if (0 != dy) binding.root.hideIme()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Must run after the view exists, since the observers are bound to viewLifecycleOwner.
     */
    internal fun init() {
        // for SearchVm
        searchViewModel.observeViewModel()
        // for Status
        statusViewModel.observeViewModel()
        // setupview
        setupRecyclerView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        binding.apply {
            // Lets LiveData-bound expressions in the layout update while the fragment is active.
            lifecycleOwner = this@WayStopFragment
            statusViewModel = this@WayStopFragment.statusViewModel
            searchViewModel = this@WayStopFragment.searchViewModel
            mapViewModel = this@WayStopFragment.mapViewModel
        }.root

}
