package com.kakao.taxi.ui.home

import android.Manifest
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.biz.convert.BizService
import app.taxi.binding.TaxiFragmentEditBinding
import app.taxi.call.AppointedReservationTargetLocation
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.taxi.ui.base.BaseFragment
import app.di24.KoinProvider
import h.h_2
import keyboard.addTransitionListenerCompat
import kotlinx.coroutines.sync.Mutex
import app.location5.BuildInfo
import app.navigation.FavoriteRegisterContract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.TaxiCallViewModel
import app.reservation.RideViewModel
import app.selection.GateAdapter

class EditFragment(val mapController: MapController) : BaseFragment(), ExitTransitionStarter, KoinProvider {
    private var isSearchEnabled: Boolean = false
    private var isFinished: Boolean = false
    lateinit var searchTarget: SearchTarget
    private var compassRotation = 0F
    private var cameraMoved: Boolean = false
    private var historyItems: List<MapController.MapObject> = emptyList()

    var map2: MapController.MapLayer? = null
    lateinit var searchResultContainer: SearchResultContainerFragment

    private val settings: BizService by inject()
    internal var searchResult: SearchResult? = null
    private var binding: TaxiFragmentEditBinding? = null
    private lateinit var pendingEvents: h_2<FavoriteRegisterContract.FavoriteRegisterArgs>
    private lateinit var dismissEvents: h_2<Unit>
    private var currentLocation: Location? = null
    private var frequentLocationApplied = false
    private var mapLayer: MapController.MapLayer? = null
    private var markers: MutableList<MapController.MapObject> = ArrayList()
    private var markers2: MutableList<MapController.MapMarker> = ArrayList()

    private val routeModel: AppointedReservationTargetLocation by viewModel()
    private val rideViewModel: RideViewModel by viewModel()
    private val buildInfo: BuildInfo by inject()

    /**
     * Every Waypoint instance maps to the same selectWaypoint reference, and each reference is
     * bound to routeState when this runs, not when it is invoked.
     */
    fun createSearchHandler(where: SearchTarget): (SelectedPlace) -> Unit {
        val instance: (SelectedPlace) -> Unit = when (where) {
            SearchTarget.Origin -> { routeState::selectOrigin }
            SearchTarget.Destination -> { routeState::selectDestination }
            is SearchTarget.Waypoint -> { routeState::selectWaypoint }
        }
        return instance
    }

    // Follows the motion layout's transitions and unregisters itself once the layout leaves the window.
    private fun MotionLayout.attachTransitionListener(stateMap: Map<Int, String>) =
        object : MotionLayout.TransitionListener, View.OnAttachStateChangeListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

            override fun onViewAttachedToWindow(v: View) {}

            // Removing both listeners on detach ends tracking for good: a later reattach to the
            // window does not register the transition listener again.
            override fun onViewDetachedFromWindow(v: View) {
                this@attachTransitionListener.removeTransitionListener(this)
                this@attachTransitionListener.removeOnAttachStateChangeListener(this)
            }
        }.also { listener ->
            addTransitionListenerCompat(listener)
            addOnAttachStateChangeListener(listener)
        }

    private val searchViewModel: TaxiCallViewModel by viewModel()
    /**
     * Lazy because requireContext() throws until the fragment is attached, so it must not be read
     * at construction.
     */
    private val contextHelper: GateAdapter by lazy {
        GateAdapter(requireContext())
    }
    /**
     * Asks for RECORD_AUDIO; voice search starts only on grant, while a "don't ask again" denial
     * and a plain denial each show their own notice.
     */
    private val dispatcher = permissionTask(
            100,
            listOf(
                    Manifest.permission.RECORD_AUDIO
            )
    ) {
        onGranted = { startVoiceSearch() }
        onContainsDoNotShowAgain = { showNoPermissionInfo() }
        onNotGranted = { showNotGrantedInfo() }
    }

    private val mutex = Mutex()

    /**
     * Lazy, so the label reflects selectedTaxiItem only at first access; later selection changes
     * never switch it between "아이템" and "아이템디테일".
     */
    private val itemLabel by lazy {
        if (searchViewModel.selectedTaxiItem.value == null) "아이템" else "아이템디테일"
    }

    /**
     * Also fixed at first access; any category other than RESERVATION, TAXI or PET, including TAXI
     * itself, yields the taxi title.
     */
    private val categoryTitle by lazy {
        when (taxiPaymentViewModel.currentCategory) {
            "RESERVATION" -> "예약"
            "TAXI" -> "택시"
            "PET" -> "펫"
            else -> "택시"
        }
    }

    internal val routeState: SearchViewModel by viewModel(parameters = { parametersOf() })

    companion object
}
