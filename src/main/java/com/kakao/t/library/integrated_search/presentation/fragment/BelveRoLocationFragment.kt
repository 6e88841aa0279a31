/*
 * Hosts one search-address child screen for picking origin and destination locations and links it
 * to an activity-scoped Mavericks view model. onCreate installs a FragmentFactory on the child
 * fragment manager before super.onCreate, so new and restored SearchAddressFragment instances are
 * built with this screen's target, default locations, view-model state and callbacks.
 * onViewCreated pads the container for system bar and IME insets and adds the child only when the
 * container is empty. The child's callbacks send time changes and the chosen origin/destination
 * pair to the view model, and the screen name and a user-group property feed page-view analytics.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.autoclear.autoCleared
import app.koin4.KoinAware
import app.ride.BelveRoUserInfo
import app.ui.util.getSystemBarAndImeInsets
import analytics2.ScreenTrackable
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchTarget
import app.calendar.BelveRoLocationBinding
import app.location.model.BelveRoLocation
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import app.home.items.DepartureTime

/**
 * onBackPressed is reached only through the child's header back callback.
 */
class BelveRoLocationFragment(
    private val onBackPressed: () -> Unit,
) : Fragment(), MavericksView, KoinAware, ScreenTrackable {

    companion object {

        @VisibleForTesting
        const val EXTRA_DATA_SEARCH_TARGET = "extraDataSearchTarget"

        @VisibleForTesting
        const val EXTRA_DATA_DEFAULT_ORIGIN = "extraDataDefaultOrigin"

        @VisibleForTesting
        const val EXTRA_DATA_DEFAULT_DESTINATION = "extraDataDefaultDestination"

        @VisibleForTesting
        const val SCREEN_NAME = "통합검색_검색"
    }

    override val screenName: String = SCREEN_NAME

    private val viewModel: BelveRoViewModel by activityViewModel()

    private var binding: BelveRoLocationBinding by autoCleared()

    private val searchTarget: SearchTarget by lazy {
        // A missing argument, or one that is not a SearchTarget, falls back to Origin; being lazy,
        // the arguments are read once, on first use.
        arguments?.getParcelable<Parcelable>(EXTRA_DATA_SEARCH_TARGET) as? SearchTarget ?: SearchTarget.Origin
    }

    /**
     * Holds only the defaults that are present and of the right type, so it may have one, two or
     * no entries.
     */
    private val defaultLocations: Map<SearchTarget, BelveRoLocation> by lazy {
        mutableMapOf<SearchTarget, BelveRoLocation>().apply {
            (arguments?.getSerializable(EXTRA_DATA_DEFAULT_ORIGIN) as? BelveRoLocation)?.let {
                put(SearchTarget.Origin, it)
            }
            (arguments?.getSerializable(EXTRA_DATA_DEFAULT_DESTINATION) as? BelveRoLocation)?.let {
                put(SearchTarget.Destination, it)
            }
        }
    }

    // region Child Fragments

    private val searchAddressFragment: SearchAddressFragment
        get() = SearchAddressFragment(
            searchTarget = searchTarget,
            defaultStandardTime = searchStandardTime,
            productCodeForServer = "taxi",
            productCodeForHistory = "integrated_search",
            userInfo = userInfo,
            defaultLocation = defaultLocations,
            onHeaderBackPressed = { onBackPressed() },
            onUpdatedOriginAndDestination = ::onUpdatedOriginAndDestination,
            onChangeStandardTime = ::onChangeStandardTime,
        )

    // endregion

    // region Dependencies

    private val searchStandardTime: DepartureTime
        get() = withState(viewModel) { it.searchStandardTime }

    /**
     * Like searchStandardTime, this reads view-model state on every access, so each new child and
     * each analytics read sees the current value.
     */
    private val userInfo: BelveRoUserInfo?
        get() = withState(viewModel) { it.userInfo }

    // endregion

    // region AndroidX

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // The child fragment manager builds SearchAddressFragment with this screen's arguments and callbacks
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (loadFragmentClass(classLoader, className)) {
                    // The getter builds a fresh SearchAddressFragment on each call, capturing the
                    // state at that moment.
                    SearchAddressFragment::class.java -> searchAddressFragment
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        // Must come after the factory is set, because super.onCreate restores saved child
        // fragments and those are instantiated through the factory.
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BelveRoLocationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
            // Only top and bottom padding is applied; left and right are reset to zero.
            v.setPadding(0, systemBarAndImeInsets.top, 0, systemBarAndImeInsets.bottom)

            // Returning the insets unconsumed lets views inside the container still receive them.
            insets
        }
        // This runs on every view creation, so a restored child is kept and a new one is built
        // only when none exists.
        if (childFragmentManager.findFragmentById(binding.container.id) == null) {
            showSearchAddress()
        }
    }

    // endregion

    // region MavericksView

    override fun invalidate() {}

    // endregion

    // region Show

    private fun showSearchAddress(): Int {
        // Read once into a local so the lambda uses one binding reference.
        val binding = binding
        // withState only runs the block here; the returned Int is the transaction id from commit.
        return withState(viewModel) {
            // The child is created through the same factory used for restoration, so both paths
            // build it the same way.
            childFragmentManager.beginTransaction()
                .replace(
                    binding.container.id,
                    childFragmentManager.fragmentFactory.instantiate(
                        requireContext().classLoader,
                        SearchAddressFragment::class.java.name,
                    ),
                )
                .commit()
        }
    }

    // endregion

    // region Events

    @VisibleForTesting
    fun onChangeStandardTime(newStandardTime: DepartureTime) {
        // Passed to the child as onChangeStandardTime; the new time reaches later children through
        // searchStandardTime.
        viewModel.updateStandardTime(newStandardTime)
    }

    @VisibleForTesting
    fun onUpdatedOriginAndDestination(origin: BelveRoLocation, destination: BelveRoLocation) {
        // Called by the child once both locations are chosen; the view model decides what follows.
        viewModel.decideOriginAndDestination(origin, destination)
    }

    // endregion

    // region Analytics
    override val pageViewCustomProperties: Map<String, String>
        get() {
            // The group's name is lowercased, so a name FOO is sent as foo; a null userInfo or
            // userGroup gives "default".
            val userGroup = userInfo?.userGroup?.name?.lowercase() ?: "default"
            return mapOf("usergroup" to userGroup)
        }
    // endregion
}
