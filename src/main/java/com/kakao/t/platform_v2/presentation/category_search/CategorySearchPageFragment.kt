/*
 * Shows one page of category search results as a list with a "show more" footer, and sends a
 * chosen location back to the parent as a fragment result under the key "req". A Mavericks view
 * model drives the list: observeState subscribes to the initial load, later pages and saved
 * results. Tapping an item asks the view model to save it, and tapping its map button opens a map
 * location search whose result is sent back the same way. When the fragment is recreated from
 * saved state, the page held in state as savedPage is redrawn directly.
 */
package com.kakao.t.platform_v2.presentation.category_search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.ConcatAdapter
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.databinding2.SearchCategoryPageBinding
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.error.getDefaultMessage
import app.navigation.LocationSearchContract2
import org.koin.android.ext.android.get
import app.koin.KoinHost
import place.search.CategorizedPlace
import place.search.Paged
import app.search3.SearchResultAdapter
import app.search3.ShowMoreAdapter
import app.search3.toSearchResult
import app.ui.util.toast

class CategorySearchPageFragment: Fragment(), MavericksView, KoinHost {
    /**
     * Registered in onCreate, as the result API requires, and launched only later from the
     * adapter's map click.
     */
    private lateinit var requestMapSearch: ActivityResultLauncher<LocationSearchContract2.SearchInput>

    private var binding by autoCleared<SearchCategoryPageBinding>()
    private val viewModel: CategorySearchViewModel by fragmentViewModel()
    private val arg: Arg by args()

    /**
     * Built lazily on first use in onViewCreated, once the arguments can be read.
     */
    private val searchAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter(
            category = arg.category,
            target = arg.target,
            staticMapImageLoader = get(),
            onClickMap = {
                requestMapSearch.launch(
                    LocationSearchContract2.SearchInput(
                        target = arg.target,
                        productCode = arg.productCode,
                        initialLocation = LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(it),
                        snapToGate = false,
                    )
                )
            },
            onClickItem = {
                viewModel.saveToStorage(it.toSearchResult())
            }
        )
    }
    /**
     * Each tap on the footer asks the view model for the next page; that page arrives through the
     * nextPage subscription.
     */
    private val loadMoreAdapter: ShowMoreAdapter by lazy {
        ShowMoreAdapter {
            viewModel.fetchMore()
        }
    }
    /**
     * Search rows come first and the show-more footer follows them, all in one RecyclerView.
     */
    private val concatAdapter by lazy { ConcatAdapter(searchAdapter, loadMoreAdapter) }

    /**
     * A no-op because the UI changes only through the onAsync callbacks in observeState.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // deliverResult drops a null result, so nothing is sent to the parent in that case.
        requestMapSearch = registerForActivityResult(LocationSearchContract2()) {
            deliverResult(this, it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchCategoryPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.adapter = concatAdapter
        observeState()
        // Runs only on recreation; on first creation the content comes only from the observeState
        // callbacks.
        savedInstanceState?.let {
            withState(viewModel) { state ->
                state.savedPage?.let { initialList ->
                    updateEmptyState(initialList)
                    appendPage(initialList)
                    // A last flag of true hides the footer, and false shows it, so more pages can
                    // be requested.
                    updateShowMore(initialList.last)
                }
            }
        }
    }

    private fun appendPage(list: Paged<CategorizedPlace>) {
        searchAdapter.appendData(list)
    }

    /**
     * The placeholder and the list are never shown together.
     */
    private fun updateEmptyState(initialList: Paged<CategorizedPlace>) {
        val isEmpty = initialList.isEmpty
        with(binding) {
            empty.isVisible = isEmpty
            list.isVisible = !isEmpty
        }
    }

    private fun updateShowMore(isLastPage: Boolean) {
        loadMoreAdapter.showMore = !isLastPage
    }

    private fun observeState() {
        // Each failure shows a toast. A successful initial load only switches between the empty
        // view and the list.
        viewModel.onAsync(CategorySearchPageState::initialLoaded, deliveryMode = uniqueOnly("initialLoaded"), onFail = {
            requireContext().toast(it.getDefaultMessage(requireContext(), false))
        }) { initialList ->
            updateEmptyState(initialList)
        }
        // Appends the page and updates the footer for it.
        viewModel.onAsync(CategorySearchPageState::nextPage, deliveryMode = uniqueOnly("nextPage"), onFail = {
            requireContext().toast(it.getDefaultMessage(requireContext(), false))
        }) { nextPage ->
            appendPage(nextPage)
            updateShowMore(nextPage.last)
        }
        // Uses the same "req" key and "result" entry as the map path, so the parent reads both
        // paths the same way.
        viewModel.onAsync(CategorySearchPageState::resultSaved, deliveryMode = uniqueOnly("resultSaved"), onFail = {
            requireContext().toast(it.getDefaultMessage(requireContext(), false))
        }) { result ->
            setFragmentResult("req", bundleOf("result" to result))
        }
    }

    companion object {
        /**
         * A null result sends nothing.
         */
        private fun deliverResult(fragment: CategorySearchPageFragment, result: SearchResult?) {
            result?.let { fragment.setFragmentResult("req", bundleOf("result" to it)) }
        }
    }

    /**
     * Enums are written by name and read back with valueOf, and fields are read in the order they
     * are written, so writeToParcel and createFromParcel must stay in step.
     */
    data class Arg(val category: SearchCategory, val productCode: String, val location: Location?, val target: LocationTarget) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Arg> {
            /**
             * The non-null assertions throw if a written string is missing.
             */
            override fun createFromParcel(parcel: Parcel) = Arg(
                parcel.readString()!!.let { SearchCategory.valueOf(it) },
                parcel.readString()!!,
                parcel.readSerializable() as Location?,
                parcel.readString()!!.let { LocationTarget.valueOf(it) }
            )

            override fun newArray(size: Int): Array<Arg?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeString(category.name)
            writeString(productCode)
            writeSerializable(location)
            writeString(target.name)
        }
    }
}
