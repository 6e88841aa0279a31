/*
 * Runs a route search flow as a fragment that shows one child screen at a time and swaps it as the
 * shared view model's screen changes. Its arguments can come from a URI with query parameters, a
 * future start time, a search history entry or a favourite place. The host context must implement
 * the callback interface, which is checked in onAttach. A child fragment factory, installed before
 * super.onCreate, gives each built or restored child its back action. Once the view exists,
 * observe maps each screen to a child fragment with its own arguments, and back presses step
 * through earlier screens before asking the host to finish.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchTarget
import app.calendar.ActivityBelveRoBinding
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.SearchScreen
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import com.kakao.t.library.integrated_search.presentation.viewmodel.screenName
import app.coupon.cards.BelveRoResultArgs
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.favorite2.FavoritePlace
import app.location.model.BelveRoLocation
import app.location.model.FromTo
import app.location.model.toBelveRoLocation
import app.lorbeto.DeviceHelper
import app.home.items.BelveRoArgs
import app.home.items.DepartureTime
import java.time.ZonedDateTime

/**
 * Hosts the route search screens and connects the shared view model to the host's callback.
 */
class BelveRoFragment : Fragment(), MavericksView {
    companion object {
        // Builds a route from the query parameters; null when a coordinate is missing or a title is blank
        private fun parseArgs(data: String): FromTo? {
            return Uri.parse(data).run {
                val originName = getQueryParameter("origin_name")
                val originAddress = getQueryParameter("origin_adr")
                getQueryParameter("origin_lat")?.toDoubleOrNull()?.let { originLat ->
                    getQueryParameter("origin_lng")?.toDoubleOrNull()?.let { originLng ->
                        val destName = getQueryParameter("dest_name")
                        val destAdr = getQueryParameter("dest_adr")
                        getQueryParameter("dest_lat")?.toDoubleOrNull()?.let { destLat ->
                            getQueryParameter("dest_lng")?.toDoubleOrNull()?.let { destLng ->
                                val isOriginCurrentLocation = getQueryParameter("isOriginCurrentLocation") == "true"
                                BelveRoLocation(
                                    lat = originLat,
                                    lng = originLng,
                                    name = originName,
                                    address = originAddress,
                                    isCurrentLocation = isOriginCurrentLocation
                                ).let { originSearchLocation ->
                                    BelveRoLocation(
                                        lat = destLat,
                                        lng = destLng,
                                        name = destName,
                                        address = destAdr,
                                        isCurrentLocation = false
                                    ).let { destSearchLocation ->
                                        if (originSearchLocation.title.isBlank() || destSearchLocation.title.isBlank()) {
                                            // A blank title on either end rejects the whole route,
                                            // not just that end.
                                            null
                                        } else
                                            FromTo(
                                                origin = originSearchLocation,
                                                destination = destSearchLocation
                                            )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        fun getInstance(data: String? = null): BelveRoFragment {
            // Null data and unparsable data both lead to arguments with null origin and
            // destination, so the fragment still opens, just with no route filled in.
            return data?.let {
                parseArgs(data = data)
            }.let { searchRoute ->
                getInstance(BelveRoArgs(origin = searchRoute?.origin, destination = searchRoute?.destination))
            }
        }

        /**
         * Arguments are stored in the Mavericks format so the fragment view model can read them.
         */
        fun getInstance(args: BelveRoArgs) = BelveRoFragment().apply {
            arguments = args.asMavericksArgs()
        }

        /**
         * Only the start time is set, wrapped as a future departure time; origin and destination
         * keep their defaults.
         */
        fun getInstance(searchStandardTime: ZonedDateTime): BelveRoFragment =
            getInstance(BelveRoArgs(searchStandardTime = DepartureTime.FutureTime(searchStandardTime)))


        /**
         * Only the destination is filled, from the history entry; the origin keeps its default.
         */
        fun getInstance(destinationFromHistory: SearchHistoryData): BelveRoFragment =
            getInstance(
                BelveRoArgs(
                    destination = destinationFromHistory.toBelveRoLocation()
                )
            )


        fun getInstance(destinationFromFavorite: FavoritePlace): BelveRoFragment =
            getInstance(
                BelveRoArgs(
                    destination = destinationFromFavorite.toBelveRoLocation()
                )
            )
    }

    /**
     * The host context must implement this; onAttach throws otherwise.
     */
    interface BelveRoCallback {
        fun updateButtonVisible(isVisible: Boolean)
        fun finishBelveRo()
    }

    /**
     * Bound to the view lifecycle, so it may only be used between onCreateView and the view's
     * destruction.
     */
    private var binding: ActivityBelveRoBinding by autoCleared()
    private val viewModel: BelveRoViewModel by fragmentViewModel()
    /**
     * Set in onAttach; calling onBackPressed before attach throws because it is still
     * uninitialised.
     */
    private lateinit var belveRoCallback: BelveRoCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.belveRoCallback = when (context) {
            is BelveRoCallback -> context
            else -> throw ClassCastException("$context must implement BelveRoCallback")
        }
    }

    /**
     * Steps back one screen while the view model has an earlier one. Otherwise it hides the host
     * button and then asks the host to finish.
     */
    fun onBackPressed() {
        if (viewModel.hasBeforeScreen()) {
            viewModel.moveBeforeScreen()
        } else {
            belveRoCallback.run {
                updateButtonVisible(false)
                finishBelveRo()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because the child manager restores saved children during that
        // call, and they need this factory to get their back lambdas.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(
                classLoader: ClassLoader,
                className: String
            ): Fragment {
                // Resolves the class name so a child can be matched to the constructor that takes
                // a back action.
                return when (loadFragmentClass(classLoader, className)) {
                    BelveRoLocationFragment::class.java -> {
                        // Back from the location screen runs the full onBackPressed, so on the
                        // first screen it can finish the whole flow.
                        BelveRoLocationFragment {
                            onBackPressed()
                        }
                    }
                    BelveRoConfirmFragment::class.java -> {
                        // Back from the confirm screen only moves the view model back and never
                        // finishes the host directly.
                        BelveRoConfirmFragment {
                            viewModel.moveBeforeScreen()
                        }
                    }

                    BelveRoResultFragment::class.java -> {
                        // The built result screen takes only a back action; it moves between
                        // screens through the shared view model itself.
                        BelveRoResultFragment {
                            onBackPressed()
                        }
                    }
                    else -> {
                        // Any other class goes through the default factory.
                        super.instantiate(classLoader, className)
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityBelveRoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Because this when is an expression with no else branch, adding a SearchScreen subtype stops
     * compiling until it gets a case here.
     */
    private fun isButtonVisible(screen: SearchScreen) =
        when (screen) {
            is SearchScreen.Result -> true
            is SearchScreen.Location -> true
            is SearchScreen.Confirm -> false
            is SearchScreen.SubResult -> false
        }


    /**
     * uniqueOnly("screen") delivers a screen only when it differs from the last one delivered, so
     * an unchanged screen does not replace the child again.
     */
    private fun observe() = viewModel.onEach(
        BelveRoState::screen,
        uniqueOnly("screen")
    ) {
        // Button visibility is updated before the child fragment is swapped.
        belveRoCallback.updateButtonVisible(isButtonVisible(it))

        // Each branch yields the new child fragment, and the trailing let swaps it into the
        // container with a single replace transaction.
        when (it) {
            is SearchScreen.Location -> {
                // Built through the same factory used for restored children, so a new child gets
                // the same back action.
                childFragmentManager.fragmentFactory.instantiate(
                    requireContext().classLoader,
                    BelveRoLocationFragment::class.java.name
                ).apply {
                    // The default origin and destination are put only when present, so the child
                    // sees missing keys rather than null values.
                    arguments = Bundle().apply {
                        putParcelable(
                            "extraDataSearchTarget",
                            it.searchTarget
                        )
                        // Inside Bundle().apply, `it` is still the screen, because apply binds
                        // `this` rather than `it`.
                        it.defaultLocation[SearchTarget.Origin]?.let { originLocation ->
                            putSerializable("extraDataDefaultOrigin", originLocation)
                        }
                        it.defaultLocation[SearchTarget.Destination]?.let { destinationLocation ->
                            putSerializable("extraDataDefaultDestination", destinationLocation)
                        }
                    }
                }
            }
            is SearchScreen.Confirm -> {
                // Origin and destination are added only when set, so the confirm screen may get
                // one of them, both or neither.
                childFragmentManager.fragmentFactory.instantiate(
                    requireContext().classLoader,
                    BelveRoConfirmFragment::class.java.name
                ).apply {
                    arguments = Bundle().apply {
                        it.origin?.let { origin ->
                            putSerializable("extraDataOrigin", origin)
                        }
                        it.destination?.let { destination ->
                            putSerializable("extraDataDestination", destination)
                        }
                    }
                }
            }
            is SearchScreen.Result -> {
                childFragmentManager.fragmentFactory.instantiate(
                    requireContext().classLoader,
                    BelveRoResultFragment::class.java.name
                ).apply {
                    // withState reads the current state synchronously to combine the screen's
                    // route with the user info and start time.
                    arguments = withState(viewModel) { state ->
                        BelveRoResultArgs(
                            fromTo = it.fromTo,
                            userInfo = state.userInfo,
                            standardTime = state.searchStandardTime
                        )
                    }.asMavericksArgs()
                }
            }

            is SearchScreen.SubResult -> {
                // The sub-result screen reuses the result fragment class and adds the route it
                // came from as originFromTo.
                childFragmentManager.fragmentFactory.instantiate(
                    requireContext().classLoader,
                    BelveRoResultFragment::class.java.name
                ).apply {
                    arguments = withState(viewModel) { state ->
                        BelveRoResultArgs(
                            fromTo = it.fromTo,
                            originFromTo = it.originResultFromTo,
                            userInfo = state.userInfo,
                            standardTime = state.searchStandardTime
                        )
                    }.asMavericksArgs()
                }
            }
        }.let { fragmentNext ->
            childFragmentManager.beginTransaction()
                .replace(binding.container.id, fragmentNext)
                .commit()
        }
    }

    /**
     * Reads the screen name from the current state at the moment of the call.
     */
    fun getCurrentScreenNameForTiara(): String = withState(viewModel) {
        it.screenName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.let { root ->
            with(requireContext()) {
                // 16 dp converted to pixels with the context given by requireContext as receiver.
                val cornerRadius = with(DeviceHelper) { dpToPx(16) }
                with(root) {
                    // The outline is a rounded rectangle sized to the view each time it is asked
                    // for, so it follows later size changes.
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: android.graphics.Outline?) {
                            // A null view gives a zero-sized outline.
                            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, cornerRadius.toFloat())
                        }
                    }
                    // Clips the root and its children to the rounded outline.
                    clipToOutline = true
                }
            }
        }
        // Started here rather than in onCreate because each screen change writes into
        // binding.container, which exists only after the view is created.
        observe()
    }

    /**
     * Left empty because the UI is driven by the screen subscription in observe instead of by
     * re-rendering on every state change.
     */
    override fun invalidate() {}
}
