/*
 * Lists saved search history entries with checkboxes and deletes the checked ones. The navigation
 * argument's target is handed to the view model's state, whose history list is shown through a
 * checkable adapter that keeps earlier checks. The adapter's checked-state callback keeps the
 * delete button and select-all box in sync, and the screen closes once the state reports a
 * finished delete.
 */
package com.kakao.logistics.feature.searchaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.autoclear.autoCleared
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import app.databinding5.SearchHistoryManageBinding
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.searchhistory.manage.CheckableItem
import com.kakao.t.library.searchhistory.manage.CheckedState
import com.kakao.t.library.searchhistory.manage.SearchHistoryManagerAdapter
import app.map.marker.DividerItemDecoration
import app.ext2.addMavericksArgs
import logistics.searchaddress.SearchHistoryManageFragmentArgs
import logistics.searchaddress.SearchHistoryManagerArgs
import logistics.searchaddress.SearchHistoryManagerViewModel2
import searchhistory.LogisticsSearchHistoryItem

class SearchHistoryManageFragment : LogisticsBaseMavericksFragment() {

    private val searchHistoryManagerViewModel: SearchHistoryManagerViewModel2 by fragmentViewModel()

    private var binding by autoCleared<SearchHistoryManageBinding>()

    private val args by navArgs<SearchHistoryManageFragmentArgs>()
    /**
     * Evaluated once on first read from args.type, ignoring the receiver; stays null when no type
     * was passed.
     */
    private val SearchHistoryManageFragmentArgs.searchTarget: LogisticsSearchHistory.Target? by lazy {
        args.type?.let { LogisticsSearchHistory.Target.parse(it) }
    }

    /**
     * Enables delete only when at least one item is checked, and ticks select-all only when every
     * item is.
     */
    private val checkedStateListener: (CheckedState) -> Unit = {
        binding.delete.setEnabled(it != CheckedState.NONE)
        binding.selectAllCheckBox.isChecked = it == CheckedState.ALL
    }
    private val adapter = SearchHistoryManagerAdapter<LogisticsSearchHistoryItem>(checkedStateListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the view model is first read in onViewCreated, so the initial
        // state can be built from these arguments.
        addMavericksArgs(SearchHistoryManagerArgs(args.searchTarget))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchHistoryManageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeViewModel()
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.searchHistoryList.apply {
            adapter = this@SearchHistoryManageFragment.adapter
            addItemDecoration(
                DividerItemDecoration(
                    DividerItemDecoration.Spec(DividerItemDecoration.DividerPosition.BOTTOM)
                )
            )
        }

        binding.selectAllLayout.setOnClickListener {
            // Toggles as a whole: with 2 of 3 items checked the state is not ALL, so all 3 become
            // checked, and a second click unchecks all.
            val checked = adapter.checkedState != CheckedState.ALL
            binding.selectAllCheckBox.isChecked = checked
            adapter.currentList.onEachIndexed { index, item ->
                item.checked = checked
                // Items are changed in place, so each row is told to redraw.
                adapter.notifyItemChanged(index)
            }
        }

        binding.delete.setOnSingleClickListener {
            // Turns the checked rows back into their domain objects for the view model.
            val list = adapter.currentList.filter { it.checked }
                .map { it.item.logisticsSearchHistory }
            searchHistoryManagerViewModel.delete(list)
        }
    }

    private fun observeViewModel() {
        searchHistoryManagerViewModel.onAsync(SearchHistoryManagerState::searchHistory) { searchHistory ->
            // Items that were checked before the update stay checked
            val checkedItems = adapter.currentList.filter { it.checked }

            adapter.submitList(
                searchHistory.map { item ->
                    CheckableItem(item).apply {
                        // Matches by equality, so a refreshed list keeps an entry checked if an
                        // equal entry was checked before, and new entries start unchecked.
                        checked = checkedItems.find { it.item == item } != null
                    }
                }
            )
        }
        // uniqueOnly keyed on this property delivers each distinct value once, so navigateUp runs
        // when the flag turns true rather than on every re-delivery.
        searchHistoryManagerViewModel.onEach(SearchHistoryManagerState::isDeleteFinish, uniqueOnly("isDeleteFinish")) {
            if (it) {
                findNavController().navigateUp()
            }
        }
    }
}
