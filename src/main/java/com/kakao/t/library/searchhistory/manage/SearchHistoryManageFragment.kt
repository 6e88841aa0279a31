/*
 * Shows a user's route and search history as a checkable list so that the checked entries can be
 * deleted. A ConcatAdapter stacks these sections in order: a select-all row, a route header, a
 * single container row that scrolls routes horizontally, a search header, any extra adapters from
 * subclasses, and the search list. Both item adapters report check changes through one shared
 * callback. That callback enables the delete button and syncs the select-all row, and the
 * select-all row in turn pushes its state into both lists. The view model supplies the histories
 * and performs the deletion, while the listener hears when history is empty or a deletion
 * completes.
 */
package com.kakao.t.library.searchhistory.manage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.location5.DividerTags
import app.map.marker.DividerItemDecoration
import app.resources8.StringIds
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryManagerViewModel
import com.kakao.t.library.searchhistory.databinding.FragmentSearchHistoryManageBinding
import com.kakao.t.library.searchhistory.databinding.RouteHistoryContainerItemBinding
import com.kakao.t.library.searchhistory.databinding.SearchHistoryHeaderBinding
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.koin.KoinHost
import org.koin.core.parameter.parametersOf

open class SearchHistoryManageFragment(
    private val product: String,
    private val target: SearchTarget?,
    private val listener: ActionListener
) : Fragment(), KoinHost {
    /**
     * Resolved lazily through Koin on first access, with product and target passed as parameters
     * to the view model.
     */
    private val viewModel: SearchHistoryManagerViewModel by viewModel {
        parametersOf(product, target)
    }
    private lateinit var selectAllAdapter: CheckAllItemAdapter
    private lateinit var routeHistoryManagerAdapter: RouteHistoryManagerAdapter
    private lateinit var searchHistoryManagerAdapter: SearchHistoryManagerAdapter<SearchHistoryData>

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: FragmentSearchHistoryManageBinding? = null
    private val binding: FragmentSearchHistoryManageBinding
        get() = _binding ?: error("Required value was null.")

    /**
     * True when the adapter's current list is empty, so that an empty section does not block the
     * all-checked state.
     */
    private val ListAdapter<*, *>.hasNoItem: Boolean
        get() = itemCount == 0

    /**
     * onHistoryEmpty fires when the view model emits empty histories; onDeleted fires on each
     * deleteCompleted emission.
     */
    interface ActionListener {
        fun onHistoryEmpty()
        fun onDeleted()
    }

    /**
     * Subclasses can override this to insert adapters between the search header and the search
     * list.
     */
    open fun getExtraAdapter(): List<RecyclerView.Adapter<*>> {
        return emptyList()
    }

    /**
     * Wraps the route list as one row whose root is itself a RecyclerView, and that inner
     * RecyclerView shows the shared routeHistoryManagerAdapter horizontally.
     */
    @SuppressLint("NotifyDataSetChanged")
    class RouteHistoryContainerAdapter(
        private val routeHistoryManagerAdapter: RouteHistoryManagerAdapter
    ) : RecyclerView.Adapter<RouteHistoryContainerAdapter.ViewHolder>() {
        data class ViewHolder(
            val binding: RouteHistoryContainerItemBinding
        ) : RecyclerView.ViewHolder(binding.root)

        /**
         * Assigning a list that is unequal to the old one triggers a full rebind, and
         * onBindViewHolder then submits the new list to the inner adapter.
         */
        var routeHistoryList: List<CheckableItem<RouteHistoryData>> by Delegates.observable(
            emptyList()
        ) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                notifyDataSetChanged()
            }
        }

        /**
         * Sets every inner item and notifies only the rows whose state actually flips; for
         * example, checking all of three routes with one already checked notifies two rows.
         */
        fun applyCheckAll(checked: Boolean) {
            routeHistoryManagerAdapter.currentList.forEachIndexed { i: Int, item: CheckableItem<RouteHistoryData> ->
                val flag = item.checked
                item.checked = checked
                if (flag != checked) {
                    routeHistoryManagerAdapter.notifyItemChanged(i)
                }
            }
        }

        /**
         * Reads the inner adapter's submitted list, so routes not yet submitted to it are not
         * included.
         */
        fun getCheckedItems(): List<RouteHistoryData> {
            return routeHistoryManagerAdapter.currentList
                .filter { it.checked }
                .map { it.item }
        }

        /**
         * Returns one row when routes exist and zero otherwise, which hides the whole container
         * for an empty route list.
         */
        override fun getItemCount(): Int {
            return if (routeHistoryList.isNotEmpty()) 1 else 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The root's adapter was set in onCreateViewHolder, so this cast finds the shared
            // route adapter.
            val adapter = holder.binding.root.adapter as? RouteHistoryManagerAdapter
            adapter?.submitList(routeHistoryList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = RouteHistoryContainerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.root.apply {
                this.adapter = routeHistoryManagerAdapter
                this.layoutManager =
                    LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                // Sets the same divider skip tag that the header rows set.
                setTag(DividerTags.lib_core_divider_skip_tag, true)
            }
            return ViewHolder(binding)
        }
    }

    class HeaderViewHolder(val binding: SearchHistoryHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Every header row carries the divider skip tag from the moment it is created.
            itemView.setTag(DividerTags.lib_core_divider_skip_tag, true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    class HistoryHeaderAdapter : RecyclerView.Adapter<HeaderViewHolder>() {
        /**
         * Holds a string resource id, which is read only when a holder is created, so callers set
         * it before the header is shown.
         */
        var title: Int by Delegates.observable(
            StringIds.favorite_place_title
        ) { _, oldValue: Int, newValue: Int ->
            if (oldValue != newValue) {
                notifyDataSetChanged()
            }
        }

        var isVisible: Boolean by Delegates.observable(false) { _, oldValue: Boolean, newValue: Boolean ->
            if (oldValue != newValue) {
                notifyDataSetChanged()
            }
        }

        /**
         * Returns one row when visible and none otherwise, so toggling isVisible adds or removes
         * the header.
         */
        override fun getItemCount(): Int = if (isVisible) 1 else 0

        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            val binding = SearchHistoryHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HeaderViewHolder(binding).apply {
                binding.tvHeader.text = binding.root.context.getString(title)
            }
        }
    }

    private fun updateSelectAllChecked(selectAllChecked: Boolean) {
        // Posted to the list view's message queue, so the select-all update runs after the check
        // callback that triggered it has returned.
        binding.histories.post {
            selectAllAdapter.updateChecked(selectAllChecked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and keeps the binding so that later lifecycle methods can reach the
        // views.
        return FragmentSearchHistoryManageBinding.inflate(
            inflater,
            container,
            false
        ).also {
            _binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ignores the reported state and recomputes it from both adapters. For example, routes
        // NONE with searches SOME enables delete but leaves select-all unchecked, while an empty
        // route list with searches ALL checks select-all.
        val onCheckedChange: (CheckedState) -> Unit = { _ ->
            val routeHistoryCheckedState = routeHistoryManagerAdapter.checkedState
            val searchHistoryCheckedState = searchHistoryManagerAdapter.checkedState
            val existsCheckedItems =
                routeHistoryCheckedState != CheckedState.NONE || searchHistoryCheckedState != CheckedState.NONE
            // An empty list counts as fully checked
            val allChecked =
                (routeHistoryManagerAdapter.hasNoItem || routeHistoryCheckedState == CheckedState.ALL) &&
                    (searchHistoryManagerAdapter.hasNoItem || searchHistoryCheckedState == CheckedState.ALL)

            binding.delete.isEnabled = existsCheckedItems
            updateSelectAllChecked(allChecked)
        }

        val routeHistoryHeaderAdapter = HistoryHeaderAdapter().apply {
            title = StringIds.search_result_route_history_title
        }
        // Both item adapters get the same callback, so a change in either one updates the delete
        // button and the select-all row.
        routeHistoryManagerAdapter = RouteHistoryManagerAdapter(onCheckedChange)
        val routeHistoryContainerAdapter =
            RouteHistoryContainerAdapter(routeHistoryManagerAdapter)
        val searchHistoryHeaderAdapter = HistoryHeaderAdapter().apply {
            title = StringIds.wheel_search_recent_history
        }
        searchHistoryManagerAdapter =
            SearchHistoryManagerAdapter(onCheckedChange)
        // The lambda receives the new select-all state, applies it to the search items first,
        // notifying only changed rows, and then to the routes.
        selectAllAdapter = CheckAllItemAdapter(
            itemText = getString(StringIds.base_search_select_all)
        ) {
            searchHistoryManagerAdapter.currentList.forEachIndexed { i: Int, item: CheckableItem<SearchHistoryData> ->
                val flag = item.checked
                item.checked = it
                if (flag != it) {
                    searchHistoryManagerAdapter.notifyItemChanged(i)
                }
            }
            routeHistoryContainerAdapter.applyCheckAll(it)
        }

        binding.histories.run {
            // The argument order here is the top-to-bottom order of the sections on screen.
            adapter = ConcatAdapter(
                selectAllAdapter,
                routeHistoryHeaderAdapter,
                routeHistoryContainerAdapter,
                searchHistoryHeaderAdapter,
                *getExtraAdapter().toTypedArray(),
                searchHistoryManagerAdapter
            )
            addItemDecoration(DividerItemDecoration(DividerItemDecoration.Spec(DividerItemDecoration.DividerPosition.BOTTOM)))
        }

        binding.delete.setOnClickListener {
            // Collects the checked entries from both lists and hands them to the view model in a
            // single delete call.
            val searchHistoryList = searchHistoryManagerAdapter.currentList.filter {
                it.checked
            }.map { it.item }
            val routeHistoryList = routeHistoryContainerAdapter.getCheckedItems()
            viewModel.delete(searchHistoryList, routeHistoryList)
        }
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.deleteCompleted.observe(viewLifecycleOwner) {
            listener.onDeleted()
        }
        // On an empty emission only the listener is told, and the lists keep their previous
        // contents.
        viewModel.histories.observe(viewLifecycleOwner) {
            if (it.isEmpty) {
                listener.onHistoryEmpty()
                return@observe
            }
            // Each header is shown only when its own list has entries.
            searchHistoryHeaderAdapter.isVisible = it.searchHistoryList.isNotEmpty()
            // New CheckableItem wrappers are built on every emission, so check state lives only in
            // the wrappers currently submitted.
            searchHistoryManagerAdapter.submitList(it.searchHistoryList.map { item ->
                CheckableItem(
                    item
                )
            })
            routeHistoryHeaderAdapter.isVisible = it.routeHistoryList.isNotEmpty()
            routeHistoryContainerAdapter.routeHistoryList = it.routeHistoryList.map { item ->
                CheckableItem(
                    item
                )
            }
        }
    }

}
