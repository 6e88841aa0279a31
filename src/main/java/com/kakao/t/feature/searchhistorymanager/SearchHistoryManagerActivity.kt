/*
 * Shows the stored search history as a checkable list and deletes the checked entries through the
 * view model, which is built from the "product" and optional "target" intent extras. Each history
 * emitted by the view model is wrapped in a checkable item and submitted to the adapter, and an
 * empty history closes the screen. The adapter's callback keeps the delete button and the
 * select-all label in step with the checked state. A completed delete returns RESULT_OK and
 * finishes.
 */
package com.kakao.t.feature.searchhistorymanager

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import base.ui.BaseActivity
import com.kakao.t.feature.searchhistorymanager.databinding.SearchHistoryManagerBinding
import com.kakao.t.library.core.model.SearchTarget

class SearchHistoryManagerActivity : BaseActivity() {

    private lateinit var binding: SearchHistoryManagerBinding

    private val viewModel: SearchHistoryViewModel by viewModels {
        SearchHistoryViewModelFactory(this, product, target)
    }
    /**
     * The not-null assertion means a launch without the "product" extra throws when the view model
     * is first created.
     */
    private val product: String by lazy { intent.getStringExtra("product")!! }
    private val target: SearchTarget? by lazy {
        intent.getStringExtra("target")?.let { SearchTarget.parse(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchHistoryManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        val adapter = SearchHistoryAdapter {
            // Delete is usable only while at least one row is checked, and the label flips to
            // unselect-all once every row is checked.
            binding.delete.isEnabled = it != CheckedState.NONE
            binding.selectAll.setText(if (it == CheckedState.ALL) SearchHistoryStrings.base_search_unselect_all else SearchHistoryStrings.base_search_select_all)
        }
        binding.histories.adapter = adapter
        binding.histories.addItemDecoration(SearchHistoryItemDecoration())

        binding.selectAll.setOnClickListener {
            // Tapping with every row checked clears them all; any other state, including a partial
            // selection, checks every row.
            val check = adapter.checkedState != CheckedState.ALL
            adapter.currentList.forEachIndexed { index, checkableItem ->
                checkableItem.checked = check
                adapter.notifyItemChanged(index)
            }
        }
        binding.delete.setOnClickListener {
            viewModel.delete(adapter.currentList.filter { it.checked }.map { it.item })
        }
        viewModel.deleteCompleted.observe(this, {
            setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.histories.observe(this, { histories ->
            if (histories.isEmpty()) {
                // 검색 기록이 없으면 종료
                finish()
            } else {
                adapter.submitList(histories.map { CheckableHistoryItem(it) })
            }
        })
    }
}
