package com.kakao.t.presentation.view.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseFragment
import com.kakao.t.ViewIds
import com.kakao.t.contract.home.SearchCategoryPresenter
import com.kakao.t.contract.home.SearchCategoryView
import com.kakao.t.contract.home.SearchPoint
import com.kakao.t.core.common.location.GeoPoint
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.plugin.api.LocationApi
import com.kakao.t.plugin.search.model.SearchRequest
import com.kakao.t.presentation.view.adapter.CategoryAdapter
import com.kakao.taxi.R
import j.a.b0
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchCategoryFragment : BaseFragment(), SearchCategoryView {
    private val clickRelay = i.e.b.c.create<Pair<GeoPoint, String>>()
    private val moreDataRelay = i.e.b.c.create<String>()
    private val resultRelay = i.e.b.c.create<SearchPoint>()

    @Inject
    lateinit var presenter: SearchCategoryPresenter

    @Inject
    lateinit var categoryAdapter: CategoryAdapter
    @Inject
    lateinit var mainScheduler: j.a.j0

    override fun clickMap(): b0<Pair<GeoPoint, String>> {
        return clickRelay
    }

    override fun moreData(): b0<String> {
        return moreDataRelay
    }

    /**
     * Injection has to come first, because super.onAttach and the presenter calls below use
     * injected fields. The host must be a SearchCategoryActivity, and the "category" argument must
     * be present (set by newInstance); otherwise the casts throw.
     */
    override fun onAttach(context: Context) {
        (context as SearchCategoryActivity)
            .component
            .categoryFragmentComponent()
            .category(arguments?.get("category") as LocationApi.RecommandCategory).build().inject(this)
        super.onAttach(context)
        presenter.onAttach(this)

        // Subscriptions are bound in onAttach, before any view exists, so the result handlers may
        // run while view is still null.
        bindSubscriptions()
    }

    private fun bindSubscriptions() {
        presenter.categoryResults()
            .observeOn(mainScheduler)
            .take(1)
            .subscribe({
                categoryAdapter.setData(it)
                updateEmptyState()
            }).bind()

        presenter.moreCategoryPlaces()
            .observeOn(mainScheduler)
            .subscribe({
                categoryAdapter.appendData(it)
                updateEmptyState()
            }).bind()

        categoryAdapter.clickMap()
            .subscribe { clickRelay.accept(Pair(it, "result")) }
            .bind()

        categoryAdapter.more()
            .subscribe(moreDataRelay).bind()

        // ignore repeated taps within 500 ms
        categoryAdapter.setAsTarget()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { SearchPoint(it, Pointable.Source.SEARCH) }
            .subscribe(resultRelay).bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.home_search_category_page, container, false)
        root.findViewById<RecyclerView>(R.id.list)
            .apply {
                adapter = categoryAdapter
            }
        return root
    }

    override fun onDetach() {
        presenter.onDetach()
        super.onDetach()
    }

    /**
     * Results may have arrived before the view was created, so the empty state is refreshed once
     * the view exists.
     */
    override fun onStart() {
        super.onStart()
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // This does nothing when there is no view yet; onStart applies the state later.
        if (view == null) {
            return
        }

        if (categoryAdapter.itemCount == 0) {
            requireView().findViewById<TextView>(ViewIds.empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.list).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.list).visibility = View.VISIBLE
        }
    }

    override fun returnCategoryResult(): b0<SearchPoint> = resultRelay

    /**
     * Both methods return the same relay, so subscribers to either one receive every set-as-target
     * pick.
     */
    override fun returnResult(): b0<SearchPoint> = resultRelay

    companion object {
        fun newInstance(category: LocationApi.RecommandCategory, searchRequest: SearchRequest): SearchCategoryFragment {
            val f = SearchCategoryFragment()
            val args = Bundle()
            // The "category" key must match the one read in onAttach.
            args.putSerializable("category", category)
            args.putSerializable("request", searchRequest)
            f.arguments = args
            return f
        }
    }
}
