/*
 * Lets the user check recent search history entries and recommended places for one search target,
 * delete them, and return a result to the caller. One RecyclerView stacks five adapters: a
 * select-all row, a recommend toggle header, recommended places, a history banner header and
 * history rows. Any checkbox change in either list recomputes the delete button and the select-all
 * box. Delete sends the checked items to the view model, and two flags track pending deletes so
 * the screen logs and finishes only after every started delete has completed.
 */
package com.kakao.consignment.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.chat2.BannerAdapter
import app.chat2.RecommendToggleAdapter
import app.chat2.RecommendedPlaceAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.airbnb.mvrx.viewModel
import app.consign.binding.SearchHistoryManageBinding
import app.consignment.analytics.ConsignSearchTracker
import app.consignment.analytics.SearchTracker
import app.map.marker.DividerItemDecoration
import app.map.marker.DividerItemDecoration.DividerPosition
import app.map.marker.DividerItemDecoration.Spec
import app.resources8.StringIds
import app.ui.util.toast
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.CardDetail
import com.kakao.consignment.presentation.viewmodel.SearchHistoryManageState
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.manage.CheckAllItemAdapter
import com.kakao.t.library.searchhistory.manage.CheckableItem
import com.kakao.t.library.searchhistory.manage.CheckedState
import com.kakao.t.library.searchhistory.manage.SearchHistoryManagerAdapter

class SearchManageActivity : ConsignBaseActivity() {

    private val viewModel: CardDetail by viewModel()

    private val binding: SearchHistoryManageBinding by lazy { SearchHistoryManageBinding.inflate(layoutInflater) }

    /**
     * Stays Origin when the intent carries no target extra.
     */
    private var target: SearchTarget = SearchTarget.Origin

    private lateinit var recommendAdapter: RecommendedPlaceAdapter
    private lateinit var historyAdapter: SearchHistoryManagerAdapter<SearchHistoryData>
    private lateinit var selectAllAdapter: CheckAllItemAdapter
    private lateinit var recommendHeaderAdapter: RecommendToggleAdapter
    private lateinit var historyHeaderAdapter: BannerAdapter
    /**
     * Set in deleteItems for each section that has items to delete, and cleared per section when
     * deletedCompleted reports it; the screen waits until both are false.
     */
    private var recommendDeleting = false
    private var historyDeleting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        logSearchCreate()
        readTargetFromIntent()
        // Must run after readTargetFromIntent, because the toggle header is built with the
        // target's Origin check and refresh below also uses the target.
        initView()
        initObserver()

        viewModel.refresh(target)
    }

    override fun onPause() {
        super.onPause()
        SearchTracker.onPause()
    }

    override fun onResume() {
        super.onResume()
        SearchTracker.onResume()
    }

    private fun initObserver() {
        observeViewModel(viewModel)
    }

    private fun readTargetFromIntent() {
        intent.getStringExtra(KEY_TARGET)?.let { value ->
            target = SearchTarget.parse(value)
            // The tracker's screen type is derived from the parsed target, so it only changes when
            // the extra is present.
            SearchTracker.updateSearchStatusChanged(with(ConsignSearchTracker) { target.toSearchScreenType() })
        }
    }

    private fun initView() = with(binding) {
        toolbar.setNavigationOnClickListener(::onBackClick)

        // The CheckedState argument is ignored; both adapters' states are re-read on every change.
        // For example, with no history rows and all recommendations checked, select-all becomes
        // checked; with both lists empty, it is unchecked.
        val onCheckedChanged: (CheckedState) -> Unit = {
            val historiesCheckedState = historyAdapter.checkedState
            val historiesEmpty = historyAdapter.currentList.isEmpty()
            val recommendsCheckedState = recommendAdapter.checkedState
            val recommendsEmpty = recommendAdapter.currentList.isEmpty()

            vgContent.delete.isEnabled = historiesCheckedState != CheckedState.NONE ||
                recommendsCheckedState != CheckedState.NONE
            updateSelectAllChecked(
                checked = if (historiesEmpty && recommendsEmpty) {
                    false
                } else if (historiesEmpty) {
                    recommendsCheckedState == CheckedState.ALL
                } else if (recommendsEmpty) {
                    historiesCheckedState == CheckedState.ALL
                } else {
                    historiesCheckedState == CheckedState.ALL && recommendsCheckedState == CheckedState.ALL
                }
            )
        }

        // With no item animator, the per-row notifyItemChanged calls made by select-all redraw
        // rows without change animations.
        vgContent.histories.itemAnimator = null
        vgContent.histories.addItemDecoration(DividerItemDecoration(Spec(DividerPosition.BOTTOM)))
        vgContent.delete.setOnClickListener(::onDeleteClick)

        historyHeaderAdapter = BannerAdapter()
        // The first argument is whether the target is Origin. The callback toasts one of four
        // messages, chosen by target and the new toggle state, then stores the state for this
        // target in the view model.
        recommendHeaderAdapter = RecommendToggleAdapter(
            target == SearchTarget.Origin,
            { item ->
                toast(if (target == SearchTarget.Origin) {
                        if (item.recommendTurnedOn) {
                            StringIds.consign_recommended_origin_activate
                        } else {
                            StringIds.consign_recommended_origin_inactivate
                        }
                    } else {
                        if (item.recommendTurnedOn) {
                            StringIds.consign_recommended_destination_activate
                        } else {
                            StringIds.consign_recommended_destination_inactivate
                        }
                    })
                viewModel.setEnabledRecommends(target, item.recommendTurnedOn)
            },
        )
        historyAdapter = SearchHistoryManagerAdapter(onCheckedChanged)
        recommendAdapter = RecommendedPlaceAdapter(onCheckedChanged)

        // Writes the new checked value into every row of both lists and notifies each row by
        // index.
        selectAllAdapter = CheckAllItemAdapter(
            getString(StringIds.base_search_select_all),
            { checked ->
                historyAdapter.currentList.forEachIndexed { index, item ->
                    (item as CheckableItem).checked = checked
                    historyAdapter.notifyItemChanged(index)
                }
                recommendAdapter.currentList.forEachIndexed { index, item ->
                    (item as CheckableItem).checked = checked
                    recommendAdapter.notifyItemChanged(index)
                }
            },
        )

        // Adapter order here is display order, so the select-all row comes first and history comes
        // last.
        binding.vgContent.histories.adapter = ConcatAdapter(
            selectAllAdapter,
            recommendHeaderAdapter,
            recommendAdapter,
            historyHeaderAdapter,
            historyAdapter,
        )
    }

    private fun updateSelectAllChecked(checked: Boolean) {
        selectAllAdapter.updateChecked(checked)
    }

    private fun observeViewModel(viewModel: CardDetail) {
        // Each emission names the section whose delete finished. For example, if both sections
        // were deleting and RECOMMEND completes, historyDeleting is still true, so it returns.
        // When HISTORY then completes, both flags are false, and it logs and finishes.
        viewModel.onAsync(SearchHistoryManageState::deletedCompleted) { target ->
            if (target == CardDetail.ManageSection.RECOMMEND) {
                recommendDeleting = false
            } else if (target == CardDetail.ManageSection.HISTORY) {
                historyDeleting = false
            }
            if (recommendDeleting || historyDeleting) {
                return@onAsync
            }
            if (this.target == SearchTarget.Origin) {
                // The tracker receives whether the select-all row, read as the first item of
                // selectAllAdapter, was checked at deletion time.
                SearchTracker.탁송_접수전_출발지입력_출발지검색_편집_삭제((selectAllAdapter.currentList[0] as CheckableItem).checked)
            } else {
                SearchTracker.탁송_접수전_도착지입력_도착지검색_편집_삭제((selectAllAdapter.currentList[0] as CheckableItem).checked)
            }
            finish()
        }

        // The Boolean passed to the banner header is whether any history entries exist.
        viewModel.onAsync(SearchHistoryManageState::history) { result ->
            historyHeaderAdapter.item = BannerAdapter.Item(viewModel.getString(StringIds.consign_search_recent_history), result.isNotEmpty())
            historyAdapter.submitRawList(result)
        }
        // The toggle shows as on only when the info flag matching the current target is true. For
        // example, target Destination with origin true and destination false shows off.
        viewModel.onAsync(SearchHistoryManageState::recommendedInfo) { (info, list) ->
            recommendHeaderAdapter.item = RecommendToggleAdapter.Item(
                (target == SearchTarget.Origin && info.origin) ||
                    (target == SearchTarget.Destination && info.destination),
                list.isNotEmpty()
            )
            recommendAdapter.submitRawList(list)
        }
    }

    private fun logSearchCreate() {
        SearchTracker.updateSearchCreate()
    }

    private fun onBackClick(v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Collects only checked rows. The casts expect recommend rows to be CheckableItem wrapping
     * RecommendedPlace and history rows to wrap SearchHistoryData.
     */
    private fun onDeleteClick(v: View) {
        val deletingRecommends = recommendAdapter.currentList
            .filter { (it as CheckableItem).checked }
            .map { (it as CheckableItem).item as RecommendedPlace }
        val deletingHistories = historyAdapter.currentList
            .filter { (it as CheckableItem).checked }
            .map { (it as CheckableItem).item as SearchHistoryData }
        deleteItems(deletingRecommends, deletingHistories)
    }

    /**
     * If nothing is checked, both flags stay false, no delete call is made and the screen does not
     * finish. The delete button is disabled in that state.
     */
    private fun deleteItems(deletingRecommends: List<RecommendedPlace>, deletingHistories: List<SearchHistoryData>) {
        recommendDeleting = deletingRecommends.isNotEmpty()
        historyDeleting = deletingHistories.isNotEmpty()
        if (recommendDeleting) {
            viewModel.deleteRecommends(target, deletingRecommends)
        }
        if (historyDeleting) {
            viewModel.deleteHistories(deletingHistories)
        }
    }

    /**
     * Every call to finish, including the one after deletion completes, returns RESULT_OK with the
     * recommended flag set to true.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(KEY_IS_RESULT_RECOMMENDED, true)
        setResult(android.app.Activity.RESULT_OK, intent)
        super.finish()
    }

    companion object {
        private const val KEY_TARGET = "target"

        const val KEY_IS_RESULT_RECOMMENDED = "is_result_recommended"

        /**
         * A null target still gets put as the extra. getStringExtra then yields null, so the
         * screen keeps its Origin default.
         */
        fun newIntent(context: Context, target: String?): Intent {
            return Intent(context, SearchManageActivity::class.java).apply {
                putExtra(KEY_TARGET, target)
            }
        }
    }
}
