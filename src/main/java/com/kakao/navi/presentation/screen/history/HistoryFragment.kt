/*
 * Shows History entries in a RecyclerView, loaded through HistoryViewModel, and opens
 * HistoryDetailActivity for a tapped entry. onViewCreated first attaches the adapter and requests
 * history, then observes the list and loading LiveData against the view lifecycle. The adapter
 * requests history again whenever its last item becomes visible, and a progress dialog follows the
 * loading flag.
 */
package com.kakao.navi.presentation.screen.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseFragment
import com.kakao.taxi.R.id as HistoryIds
import com.kakao.taxi.R.layout as LayoutIds
import com.kakao.navi.data.remote.model.History
import com.kakao.navi.di.koin.KoinScopeOwner
import com.kakao.navi.presentation.screen.history.adapter.HistoryAdapter
import com.kakao.navi.presentation.screen.history.adapter.HistoryItemDecoration
import com.kakao.navi.presentation.screen.historydetail.HistoryDetailActivity
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import app.rx.gone
import app.rx.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryFragment : BaseFragment(), KoinScopeOwner {
    private val viewModel by viewModel<HistoryViewModel>()

    /**
     * Built on first access from the current context; if that is null, the lazy value stays null
     * for the fragment's life and every adapter?. call does nothing.
     */
    private val adapter by lazy {
        context?.let { notNullContext ->
            HistoryAdapter(
                context = notNullContext,
                onLastItemVisible = {
                    viewModel.requestHistory()
                },
                onClickHistoryItem = { history: History ->
                    startActivity(HistoryDetailActivity.getIntent(notNullContext, history))
                }
            )
        }
    }

    /**
     * Cached the same way as the adapter: one progress dialog for the activity present at first
     * use, or null for good if there was none.
     */
    private val loadingDialog by lazy {
        activity?.run {
            DialogFactory.progressDialog(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.navi_fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        // Without a context nothing is attached and no initial history request is made.
        context?.let { context ->
            requireView().findViewById<RecyclerView>(HistoryIds.recycler_history)!!.adapter = adapter

            requireView().findViewById<RecyclerView>(HistoryIds.recycler_history)!!
                .addItemDecoration(HistoryItemDecoration(context))

            viewModel.requestHistory()
        }
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.historyListLiveData) {
            // An empty list leaves both groups as they are, so once the list group is shown, a
            // later empty list does not switch back to the empty group.
            if (it.isNotEmpty()) {
                requireView().findViewById<Group>(HistoryIds.group_has_list)!!.visible()
                requireView().findViewById<Group>(HistoryIds.group_empty_list)!!.gone()
            }
            adapter?.updateItems(it)
        }

        observeLiveData(viewModel.loadingLiveData) {
            when {
                it -> showLoading()
                it == false -> hideLoading()
                else -> Unit
            }
        }
    }

    /**
     * Binding to viewLifecycleOwner removes the observer when the view is destroyed, so the
     * observers added again in the next onViewCreated do not pile up.
     */
    private fun <T> observeLiveData(liveData: LiveData<T>, observer: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { observer(it) })
    }

    private fun showLoading() {
        loadingDialog?.run {
            DialogUtils.showSafely(this)
        }
    }

    private fun hideLoading() {
        loadingDialog?.run {
            dismiss()
        }
    }
}
