/*
 * Screen for checking and deleting the search history and recommended places for one target:
 * origin, waypoint or destination. The target comes from the launch intent and is read once; it
 * picks the toolbar title, the adapter's filter and the analytics event. Select-all and delete act
 * on the adapter's checked rows. Delete splits them into recommendations and histories, asks for
 * confirmation only when recommendations are included, and sets two waiting flags. The
 * deleteCompleted observer clears those flags and closes the screen with RESULT_OK once both are
 * clear. START events are pushed into a subject so that a return after the app went to the
 * background can be logged.
 */
package com.kakao.wheel.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer

import app.dialog.standardDialog
import app.ui.util.showSafely
import app.map.marker.DividerItemDecoration
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.resources8.StringIds
import com.kakao.wheel.analytics.AnalyticsTracker
import com.kakao.wheel.api.model.receive.RecommendedPlace
import app.feedback.ForegroundState
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import com.kakao.wheel.databinding.SearchHistoryBinding
import com.kakao.wheel.presentation.model.CheckState
import com.kakao.wheel.presentation.model.CheckableItem
import com.kakao.wheel.presentation.viewmodel.SearchHistoryViewModel
import com.kakao.wheel.presentation.viewmodel.toWhere

import app.ui.util.toast

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchHistoryManagerActivity : NewWheelBaseActivity() {

    private lateinit var target: SearchHistoryData.Target
    /**
     * Set in onStop when the whole app went to the background. Cleared after the next re-entry
     * event is logged, so each background/foreground round logs once.
     */
    private var reenterPending = false

    // recommendation이 업데이트 될 때까지 기다려야 함 (recommendation delete 이벤트로 분기함)
    private var waitingRecommendDelete = false
    // 마찬가지
    private var waitingHistoryDelete = false

    /** This screen's START events as a stream, for the re-entry log below. */
    private val lifecycleEvents = BehaviorSubject.create<ActivityEvent>()

    private fun lifecycle(): Observable<ActivityEvent> = lifecycleEvents.hide()


    private val binding: SearchHistoryBinding by lazy { SearchHistoryBinding.inflate(layoutInflater, null, true) }
    private lateinit var adapter: SearchHistoryAdapter

    /**
     * The view model is built by Koin with the target read from the launch intent, so it loads
     * data for the same target as the screen.
     */
    private val viewModel: SearchHistoryViewModel by viewModel { parametersOf(intent.targetFromIntent) }

    // 수신 Intent와 관계없이 액티비티 intent의 target을 한 번만 읽어 캐시함
    private val Intent.targetFromIntent: SearchHistoryData.Target? by lazy {
        // A missing extra gives null. A string that is not a Target name makes valueOf throw.
        intent.getStringExtra(KEY_BUNDLE_TARGET)?.let {
            SearchHistoryData.Target.valueOf(it)
        }
    }

    companion object {
        private const val keyTarget = "target"

        fun newIntent(context: Context, target: String?): Intent {
            return Intent(context, SearchHistoryManagerActivity::class.java).also {
                it.putExtra(KEY_BUNDLE_TARGET, target)
            }
        }
        /**
         * Exposes the private key so callers can read the result extra and build launch intents
         * with the same name.
         */
        val KEY_BUNDLE_TARGET get() = keyTarget
    }

    override fun initDataBinding() {
        binding.apply {
            lifecycleOwner = this@SearchHistoryManagerActivity
            viewModel = this@SearchHistoryManagerActivity.viewModel
        }
    }

    override fun initObserver() {
        viewModel.deleteCompleted.observe(this, Observer {
            when(it) {
                // Each completion event clears only the flag for its kind. An event that matches
                // neither kind still reaches the finish check below.
                SearchHistoryAdapter.Completed.RECOMMEND -> waitingRecommendDelete = false
                SearchHistoryAdapter.Completed.HISTORY -> waitingHistoryDelete = false
                else -> { }
            }
            if(!waitingRecommendDelete && !waitingHistoryDelete) {
                // 두개 delete event가 다 호출되었는지 확인 후 결과 전달
                val result = Intent().apply {
                    // The receiver here is the new result Intent, but the cached property reads
                    // the activity's intent, so the result carries the launch target.
                    putExtra(KEY_BUNDLE_TARGET, targetFromIntent)
                }
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        })
        viewModel.histories.observe(this, Observer {
            // An empty history list leaves the adapter as it was, so recommendations already shown
            // are not replaced.
            if (it.isEmpty()) {
                return@Observer
            }

            // Both lists are passed together so the adapter can rebuild its rows, with
            // recommendations coming from the view model's current value.
            adapter.setRecommendAndHistory(viewModel.recommendedInfos.value, it)
            // Scrolls back to the top half a second after the new list is handed to the adapter.
            Handler().postDelayed({
                binding.histories.smoothScrollToPosition(0)
            }, 500)
        })
        viewModel.recommendedInfos.observe(this, Observer {
            adapter.setRecommends(it)
            Handler().postDelayed({
                binding.histories.smoothScrollToPosition(0)
            }, 500)
        })
    }

    override fun initView() {
        setContentView(binding.root)
        // A missing or invalid target extra makes this cast throw. The screen cannot start without
        // one.
        target = intent.targetFromIntent as SearchHistoryData.Target

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.toolbar.title = when(target) {
            SearchHistoryData.Target.ORIGIN -> getString(StringIds.wheel_search_manager_origin)
            SearchHistoryData.Target.WAYPOINT -> getString(StringIds.wheel_search_manager_waypoint)
            SearchHistoryData.Target.DESTINATION -> getString(StringIds.wheel_search_manager_dest)
        }

        // The first callback reacts to the overall check state. The second runs when a
        // recommendation is switched on or off and forwards the change to the view model.
        adapter = SearchHistoryAdapter(
            { state ->
                binding.delete.isEnabled = state != CheckState.NONE
                binding.selectAll.setText(
                    if (state == CheckState.ALL) StringIds.base_search_unselect_all
                    else StringIds.base_search_select_all)
            },
            { where, enabled ->
                toast(
                    if (enabled) StringIds.wheel_search_manager_activate
                    else StringIds.wheel_search_manager_deactivate)
                viewModel.setEnabledRecommends(where, enabled)
            }
        )

        adapter.setWhere(target.toWhere())
        binding.histories.adapter = adapter
        binding.histories.addItemDecoration(DividerItemDecoration(DividerItemDecoration.Spec(DividerItemDecoration.DividerPosition.BOTTOM)))
        binding.selectAll.setOnClickListener {
            val checkedState = adapter.checkedState

            // Toggle. If every row is checked, all rows are unchecked; in any other state (none or
            // some) every recommend and history row is checked. Other row types are left alone.
            val checked = checkedState != CheckState.ALL
            adapter.currentList.forEachIndexed { i, item ->
                if (item.item is SearchHistoryAdapter.Item.Recommend || item.item is SearchHistoryAdapter.Item.History) {
                    item.checked = checked
                    adapter.notifyItemChanged(i)
                }
            }
        }
        binding.delete.setOnClickListener {
            val recommends = mutableListOf<RecommendedPlace>()
            val histories = mutableListOf<SearchHistoryData>()

            val checkItems = mutableListOf<CheckableItem>()
            adapter.currentList.forEach {
                if (it.checked) {
                    checkItems.add(it)
                }
            }

            for (item in checkItems) {
                if (item.item is SearchHistoryAdapter.Item.Recommend) {
                    recommends.add(item.item.data)
                } else if(item.item is SearchHistoryAdapter.Item.History) {
                    histories.add(item.item.data)
                }
            }
            // Removing recommendations asks for confirmation first. Deleting only history entries
            // happens at once.
            if(recommends.isNotEmpty()) {
                showDeleteDialog(recommends, histories)
            } else {
                deleteItems(recommends, histories)
            }
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setupWindowInsets()
        // skip(1) drops the first START this subscription receives, so only a later START counts
        // as re-entry. Even then it is logged only if onStop saw the app go to the background.
        lifecycle().filter(ActivityStartFilter).skip(1).subscribe {
            if (reenterPending) {
                AnalyticsTracker.addReenterAppEvent()
                reenterPending = false
            }
        }.bind()
    }

    override fun onBackPressed() {
        // If the first entry of the recommendation pair still has the default origin and
        // destination, back leaves with no result. Otherwise the caller gets RESULT_OK with the
        // target so it can reload.
        if(viewModel.recommendedInfos.value?.first?.origin == viewModel.defaultRecommendSetting?.origin &&
            viewModel.recommendedInfos.value?.first?.destination == viewModel.defaultRecommendSetting?.destination) {
            super.onBackPressed()
        } else {
            val result = Intent().apply {
                putExtra(keyTarget, targetFromIntent)
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleEvents.onNext(ActivityEvent.START)
    }

    override fun onStop() {
        super.onStop()
        if (ForegroundState.isOnBackground()) {
            reenterPending = true
            AnalyticsTracker.addExitAppEvent()
        }
    }

    private fun deleteItems(recommends: MutableList<RecommendedPlace>, histories: MutableList<SearchHistoryData>) {
        // Both flags are set before either delete starts, so the deleteCompleted observer finishes
        // only after every requested kind has reported back. With both lists empty no delete call
        // is made and the screen stays open.
        waitingRecommendDelete = recommends.isNotEmpty()
        waitingHistoryDelete = histories.isNotEmpty()
        if (waitingRecommendDelete) {
            viewModel.deleteRecommends(recommends)
        }
        if(waitingHistoryDelete) {
            viewModel.deleteHistories(histories)
        }
        logDeleteEvents(recommends, histories)
    }

    private fun logDeleteEvents(recommends: MutableList<RecommendedPlace>, histories: MutableList<SearchHistoryData>) {
        val recommendIdxs = mutableListOf<Int>()
        when(target) {
            SearchHistoryData.Target.ORIGIN -> { AnalyticsTracker.addDeleteOriginEvent() }
            SearchHistoryData.Target.WAYPOINT -> { AnalyticsTracker.addDeleteWayPointEvent() }
            SearchHistoryData.Target.DESTINATION -> {
                // Only the destination target reports which recommendations were removed, as
                // 1-based positions in the view model's list. For example, if entries at indices 0
                // and 2 are deleted, recommendIdxs becomes [1, 3].
                viewModel.recommendedInfos.value?.second?.forEachIndexed { idx, each ->
                    if(recommends.contains(each)) {
                        recommendIdxs.add(idx + 1)
                    }
                }
                AnalyticsTracker.addDeleteDestinationEvent(recommends, histories, recommendIdxs)
            }
        }
    }

    private fun showDeleteDialog(recommends: MutableList<RecommendedPlace>, histories: MutableList<SearchHistoryData>) {
        standardDialog {
            message(StringIds.wheel_search_waypoint_caution_remove)
            positiveButton {
                text(StringIds.wheel_confirm)
                // The lists are passed on unchanged, so confirming deletes exactly the rows that
                // were checked when Delete was pressed.
                onClick { deleteItems(recommends, histories) }
            }
            negativeButton { text(StringIds.wheel_cancel) }
        }.showSafely()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            viewModel.updateStatusBarPadding(insets.systemWindowInsetTop)
            viewModel.updateNavigationBarPadding(insets.systemWindowInsetBottom)
            insets
        }
    }
}
