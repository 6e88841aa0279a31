/*
 * Shows the places found for one search category in a RecyclerView and turns list events into
 * streams for SearchCategoryPresenter, which reads them through SearchCategoryView. newInstance
 * stores the category and request as arguments, and onAttach reads them back to build the
 * presenter. onAttach then subscribes to the presenter's result streams and the adapter's events.
 * The adapter, scheduler and relays must exist before that wiring runs. Each data change and each
 * onStart toggles between the list and an empty-state label.
 */
package com.kakao.t.presentation.view.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseFragment
import com.kakao.t.contract.home.SearchCategoryPresenter
import com.kakao.t.contract.home.SearchCategoryView
import com.kakao.t.model.search.SearchPoint
import app.nowhere.model.GeoPoint
import app.koin.KoinHost
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.locationsearch.model.Pointable
import place.SearchRequest
import com.kakao.t.presentation.view.adapter.CategoryAdapter
import com.kakao.taxi.R
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.koin.core.component.get

class SearchCategoryFragment : BaseFragment(), SearchCategoryView, KoinHost {
    private val clickRelay = PublishRelay.create<Pair<GeoPoint, String>>()
    private val moreDataRelay = PublishRelay.create<String>()
    private val resultRelay = PublishRelay.create<SearchPoint>()

    lateinit var presenter: SearchCategoryPresenter

    lateinit var categoryAdapter: CategoryAdapter
    lateinit var mainScheduler: Scheduler

    override fun clickMap(): Observable<Pair<GeoPoint, String>> {
        return clickRelay
    }

    override fun moreData(): Observable<String> {
        return moreDataRelay
    }

    override fun onAttach(context: Context) {
        // The host must be a SearchCategoryActivity, and the arguments must hold "category" and
        // "request" as newInstance puts them; otherwise these casts throw.
        presenter = SearchCategoryPresenter(
            context as SearchCategoryActivity,
            arguments?.get("category") as SearchCategory,
            arguments?.get("request") as SearchRequest,
            get(),
            get()
        )
        categoryAdapter = CategoryAdapter()
        mainScheduler = AndroidSchedulers.mainThread()
        super.onAttach(context)
        // The adapter and scheduler are assigned above because the subscriptions below use them.
        presenter.onAttach(this)

        bindSubscriptions()
    }

    private fun bindSubscriptions() {
        // take(1) means only the first emission replaces the adapter's contents; later pages come
        // only through moreCategoryPlaces and are appended.
        presenter.categoryResults()
            .observeOn(mainScheduler)
            .take(1)
            .subscribe({
                categoryAdapter.setData(it)
                // Before onCreateView this is a no-op, so onStart repeats the check once the view
                // exists.
                updateEmptyState()
            }).bind()

        presenter.moreCategoryPlaces()
            .observeOn(mainScheduler)
            .subscribe({
                categoryAdapter.appendData(it)
                updateEmptyState()
            }).bind()

        // Map taps from the adapter are tagged "result" before reaching clickMap subscribers.
        categoryAdapter.clickMap()
            .subscribe { clickRelay.accept(Pair(it, "result")) }
            .bind()

        // The relay subscribes directly, so each "more" request the adapter emits is forwarded
        // unchanged.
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
        // The !! throws if the layout has no list view.
        root.findViewById<RecyclerView>(R.id.list)!!
            .apply {
                this.adapter = categoryAdapter
            }
        return root
    }

    override fun onDetach() {
        presenter.onDetach()
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // view is null before onCreateView and after the view is destroyed, so the lookups below
        // would fail.
        if (view == null) {
            return
        }

        // An adapter with 0 items shows the empty label and hides the list; 1 or more items do the
        // reverse.
        if (categoryAdapter.itemCount == 0) {
            requireView().findViewById<TextView>(R.id.empty)!!.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.list)!!.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.empty)!!.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.list)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Both result getters return the same relay, so one chosen place reaches subscribers of either
     * stream.
     */
    override fun returnCategoryResult(): Observable<SearchPoint> = resultRelay

    override fun returnResult(): Observable<SearchPoint> = resultRelay

    companion object {
        /**
         * Both values go in through putSerializable, so they must be Serializable.
         */
        fun newInstance(category: SearchCategory, searchRequest: SearchRequest): SearchCategoryFragment {
            val f = SearchCategoryFragment()
            val args = Bundle()
            args.putSerializable("category", category)
            args.putSerializable("request", searchRequest)
            f.arguments = args
            return f
        }
    }
}
