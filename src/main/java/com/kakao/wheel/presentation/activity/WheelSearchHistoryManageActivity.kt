/*
 * Lets the user pick and delete saved search history entries for one search target read from the
 * launching intent, and for the destination target also recommended places. initView builds one
 * list from a select-all row, an optional recommendation header and list, a history header and the
 * history list, and a shared callback keeps the delete button and select-all row in step with the
 * checks. Deletions go to the view model, and the deleteCompleted observer finishes with RESULT_OK
 * once every requested kind has reported back. A back press returns RESULT_OK with the target only
 * when the recommendation toggles differ from the view model's defaults.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.ConcatAdapter
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.feedback.ForegroundState
import app.map.marker.DividerItemDecoration
import app.resources8.StringIds
import app.rx.toast
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import app.wheel.call.RecommendViewModel
import app.wheel.call.toWhere
import app.wheel.databinding.WheelActivitySearchHistoryManagerBinding
import app.wheel.message.RecommendHeaderAdapter
import app.wheel.message.SingleItemAdapter
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.manage.CheckAllItemAdapter
import com.kakao.t.library.searchhistory.manage.CheckableItem
import com.kakao.t.library.searchhistory.manage.CheckedState
import com.kakao.t.library.searchhistory.manage.SearchHistoryManagerAdapter
import favorite.RecommendPlace
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class WheelSearchHistoryManageActivity : NewWheelBaseActivity() {
    /**
     * Resolves RecommendViewModel through Koin against this activity's view model store and Koin
     * scope; when no extras producer is given, the activity's default creation extras are used.
     */
    private class ViewModelLazyFactory(
        private val activity: ComponentActivity,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
    ) : () -> RecommendViewModel {
        override fun invoke(): RecommendViewModel =
            resolveViewModel(
                RecommendViewModel::class,
                activity.viewModelStore,
                null,
                extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
                qualifier,
                activity.getKoinScope(),
                parameters,
            ) as RecommendViewModel
    }

    private val binding: WheelActivitySearchHistoryManagerBinding by lazy {
        WheelActivitySearchHistoryManagerBinding.inflate(layoutInflater, null, true)
    }

    /**
     * Parsed once from the string extra and null when the extra is absent; the view model
     * parameter, initView and both result intents all reuse this cached value.
     */
    private val intentTarget: SearchTarget? by lazy {
        intent.getStringExtra(KEY_BUNDLE_TARGET)?.let { SearchTarget.parse(it) }
    }

    /**
     * The parameters lambda hands the cached target, which may be null, to Koin as the view
     * model's creation parameter.
     */
    private val viewModel: RecommendViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, null, null) {
            resolveTarget(intent).let { parametersOf(it) }
        },
    )

    // Set in onStop when the app has gone to the background
    private var wasBackground = false

    /**
     * True until the first STARTED pass of the loop in onActivityCreate, so the first start after
     * creation is told apart from later ones.
     */
    private var initSkip = true

    /**
     * Non-null copy of the target assigned in initView; every callback that reads it runs only
     * after initView.
     */
    private lateinit var target: SearchTarget

    /**
     * These two flags count outstanding delete requests: deleteSelected raises them and the
     * deleteCompleted observer lowers them, and the activity finishes only once both are false.
     */
    private var isRecommendDeleting = false
    private var isHistoryDeleting = false
    private lateinit var historyAdapter: SearchHistoryManagerAdapter<SearchHistoryData>
    private lateinit var recommendHeaderAdapter: RecommendHeaderAdapter
    private lateinit var recommendAdapter: SearchHistoryManagerAdapter<RecommendPlace>
    private lateinit var historyHeaderAdapter: SingleItemAdapter
    private lateinit var selectAllAdapter: CheckAllItemAdapter

    override fun initView() {
        setContentView(binding.root)
        // Pads top and bottom by the system bar and IME insets while keeping horizontal padding,
        // and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            windowInsets.getSystemBarAndImeInsets().let {
                v.setPadding(v.paddingLeft, it.top, v.paddingRight, it.bottom)
            }
            windowInsets
        }

        // The cast throws when the intent carries no target extra, so callers must launch through
        // newIntent with a target.
        target = resolveTarget(intent) as SearchTarget

        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Waypoint is matched with is, while Origin and Destination are compared by equality.
        binding.toolbar.title = getString(
            when (target) {
                SearchTarget.Origin -> StringIds.wheel_search_manager_origin
                is SearchTarget.Waypoint -> StringIds.wheel_search_manager_waypoint
                SearchTarget.Destination -> StringIds.wheel_search_manager_dest
            },
        )

        // Shared by the history and recommend lists
        val onCheckedStateChanged: (CheckedState) -> Unit = { _ ->
            val historyAllChecked = historyAdapter.checkedState
            val recommendAllChecked = recommendAdapter.checkedState
            val historyEmpty = historyAdapter.currentList.isEmpty()
            val recommendEmpty = recommendAdapter.currentList.isEmpty()
            binding.vgContent.delete.isEnabled =
                historyAllChecked != CheckedState.NONE || recommendAllChecked != CheckedState.NONE

            val isAllChecked = when {
                // Select-all is checked only when every non-empty list is fully checked, for
                // example empty history plus all recommendations checked gives true, while two
                // empty lists give false; delete stays enabled while either list has any check.
                historyEmpty && recommendEmpty -> false
                historyEmpty -> recommendAllChecked == CheckedState.ALL
                recommendEmpty -> historyAllChecked == CheckedState.ALL
                else -> recommendAllChecked == CheckedState.ALL && historyAllChecked == CheckedState.ALL
            }

            setSelectAllChecked(isAllChecked)
        }

        // The shared callback reads recommendAdapter only when a check changes, after initView has
        // assigned every adapter.
        historyAdapter = SearchHistoryManagerAdapter(onCheckedStateChanged)

        // Select-all sets the checked field on every row of both lists in place and notifies each
        // position, rather than submitting new lists.
        selectAllAdapter = CheckAllItemAdapter(
            getString(StringIds.base_search_select_all),
            { checked ->
                historyAdapter.currentList.forEachIndexed { index, searchHistory ->
                    searchHistory.checked = checked
                    historyAdapter.notifyItemChanged(index)
                }
                recommendAdapter.currentList.forEachIndexed { index, searchHistory ->
                    searchHistory.checked = checked
                    recommendAdapter.notifyItemChanged(index)
                }
            },
        )
        // Toggling the recommendation header shows a toast and stores the new on or off state for
        // this target through the view model.
        recommendHeaderAdapter = RecommendHeaderAdapter {
            toast(
                if (it.recommendTurnedOn) {
                    StringIds.wheel_search_manager_activate
                } else {
                    StringIds.wheel_search_manager_deactivate
                },
            )
            viewModel.setEnabledRecommends(target.toWhere(), it.recommendTurnedOn)
        }
        recommendAdapter = SearchHistoryManagerAdapter(onCheckedStateChanged)
        historyHeaderAdapter = SingleItemAdapter()

        // Only Destination shows the recommendation rows; for other targets recommendAdapter is
        // never added and keeps an empty list, so its deletion list is empty.
        binding.vgContent.histories.adapter = when (target) {
            SearchTarget.Destination -> ConcatAdapter(
                selectAllAdapter,
                recommendHeaderAdapter,
                recommendAdapter,
                historyHeaderAdapter,
                historyAdapter,
            )
            else -> ConcatAdapter(selectAllAdapter, historyAdapter)
        }
        // No item animator, so the per-row change notifications from select-all redraw without
        // change animations.
        binding.vgContent.histories.itemAnimator = null
        binding.vgContent.histories.addItemDecoration(
            DividerItemDecoration(
                DividerItemDecoration.Spec(DividerItemDecoration.DividerPosition.BOTTOM),
            ),
        )
        // A confirm dialog appears only when recommendations are among the selection; history-only
        // deletions run at once.
        binding.vgContent.delete.setOnClickListener {
            val recommendDeletingList = recommendAdapter.currentList.filter { it.checked }.map { it.item }
            val historyDeletingList = historyAdapter.currentList.filter { it.checked }.map { it.item }
            if (recommendDeletingList.isNotEmpty()) {
                showDeleteConfirmDialog(recommendDeletingList, historyDeletingList)
            } else {
                deleteSelected(recommendDeletingList, historyDeletingList)
            }
        }
    }

    /**
     * Collects 1-based positions of the selected recommendations within the view model's current
     * recommendation list, for Destination only; selecting the second and fourth places yields 2
     * and 4.
     */
    private fun findRecommendIndices(recommendDeletingList: List<RecommendPlace>, historyDeletingList: List<SearchHistoryData>) {
        val indices = mutableListOf<Int>()

        if (target == SearchTarget.Destination) {
            viewModel.recommendedInfos.value?.second?.forEachIndexed { index, recommendPlace ->
                if (recommendDeletingList.contains(recommendPlace)) {
                    // positions are counted from 1
                    indices.add(index + 1)
                }
            }
        }
    }

    private fun showDeleteConfirmDialog(recommendDeletingList: List<RecommendPlace>, historyDeletingList: List<SearchHistoryData>) {
        // Confirming deletes the lists captured when delete was tapped; cancelling leaves the
        // selection as it was.
        showSafely(
            standardDialog(this) {
                message(StringIds.wheel_search_waypoint_caution_remove)
                icon(ImageSource.IconStyle.WarningIcon)
                positiveButton {
                    text(StringIds.wheel_confirm)
                    onClick {
                        deleteSelected(recommendDeletingList, historyDeletingList)
                    }
                }
                negativeButton {
                    text(StringIds.wheel_cancel)
                }
            },
        )
    }

    private fun setSelectAllChecked(isChecked: Boolean) {
        selectAllAdapter.updateChecked(isChecked)
    }

    /**
     * The flags are set before the requests so the deleteCompleted observer can tell when every
     * requested kind has finished.
     */
    private fun deleteSelected(recommendDeletingList: List<RecommendPlace>, historyDeletingList: List<SearchHistoryData>) {
        isRecommendDeleting = recommendDeletingList.isNotEmpty()
        isHistoryDeleting = historyDeletingList.isNotEmpty()
        if (isRecommendDeleting) {
            viewModel.deleteRecommends(recommendDeletingList)
        }
        if (isHistoryDeleting) {
            viewModel.deleteHistories(historyDeletingList)
        }
        findRecommendIndices(recommendDeletingList, historyDeletingList)
    }

    /**
     * When both the origin and destination recommendation toggles still equal the view model
     * defaults, the activity finishes with no result; otherwise it returns RESULT_OK carrying the
     * target so the caller can refresh.
     */
    override fun handleBackPressed() {
        val isChangedEnabled = viewModel.recommendedInfos.value?.first?.origin == viewModel.defaultRecommendSetting?.origin &&
            viewModel.recommendedInfos.value?.first?.destination == viewModel.defaultRecommendSetting?.destination
        if (isChangedEnabled) {
            finish()
        } else {
            setResult(
                RESULT_OK,
                Intent().apply {
                    putExtra(KEY_BUNDLE_TARGET, resolveTarget(intent))
                },
            )
            finish()
        }
    }

    /**
     * The intent argument is not read; the lazily parsed target is returned.
     */
    private fun resolveTarget(intent: Intent): SearchTarget? {
        return intentTarget
    }

    override fun initDataBinding() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initObserver() {
        // Each emission names the kind that finished; the activity closes with RESULT_OK after the
        // last outstanding kind reports.
        viewModel.deleteCompleted.observe(this) {
            if (it == RecommendViewModel.ItemType.RECOMMEND) {
                isRecommendDeleting = false
            } else if (it == RecommendViewModel.ItemType.HISTORY) {
                isHistoryDeleting = false
            }
            if (!isRecommendDeleting && !isHistoryDeleting) {
                setResult(
                    RESULT_OK,
                    Intent().apply {
                        putExtra(KEY_BUNDLE_TARGET, resolveTarget(intent))
                    },
                )
                finish()
            }
        }
        // Each update rewraps entries in new CheckableItem objects, so earlier check marks are not
        // carried over; the header's flag follows whether the list has entries.
        viewModel.histories.observe(this) { list ->
            historyHeaderAdapter.item = SingleItemAdapter.Item(
                getString(StringIds.wheel_search_recent_history),
                list.isNotEmpty(),
            )
            historyAdapter.submitList(list.map { CheckableItem(it) })

            if (list.isEmpty()) return@observe
            // After 500 ms the list scrolls back to the top; an empty history skips this.
            binding.root.postDelayed({
                binding.vgContent.histories.smoothScrollToPosition(0)
            }, 500)
        }
        // Only Destination gets past the guard, so the destination flag decides the header state;
        // the header is marked visible only when recommendations exist.
        viewModel.recommendedInfos.observe(this) { info ->
            if (target != SearchTarget.Destination) return@observe
            val recommendTurnedOn = if (target == SearchTarget.Origin) {
                info.first.origin
            } else {
                info.first.destination
            }
            val isRecommendVisible = !info.second.isNullOrEmpty()
            recommendHeaderAdapter.item = RecommendHeaderAdapter.Item(recommendTurnedOn, isRecommendVisible)
            recommendAdapter.submitList(info.second?.map { CheckableItem(it) } ?: emptyList())

            binding.root.postDelayed({
                binding.vgContent.histories.smoothScrollToPosition(0)
            }, 500)
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        // The block runs each time the lifecycle reaches STARTED: the first run clears initSkip
        // and later runs clear wasBackground.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (initSkip) {
                    initSkip = false
                } else {
                    if (wasBackground) {
                        wasBackground = false
                    }
                }
            }
        }
    }

    /**
     * wasBackground is set only when the app-wide foreground tracker reports the app as
     * backgrounded.
     */
    override fun onStop() {
        super.onStop()

        // 백그라운드 판별을 위한 isOnBackground 호출
        if (ForegroundState.isOnBackground()) {
            wasBackground = true
        }
    }

    /**
     * newIntent stores the raw target string under KEY_BUNDLE_TARGET, while result intents put the
     * parsed SearchTarget under the same key.
     */
    companion object {
        private const val TARGET_KEY = "target"

        fun newIntent(context: Context, target: String?): Intent {
            return Intent(context, WheelSearchHistoryManageActivity::class.java)
                .putExtra(KEY_BUNDLE_TARGET, target)
        }

        val KEY_BUNDLE_TARGET: String
            get() = TARGET_KEY
    }
}
