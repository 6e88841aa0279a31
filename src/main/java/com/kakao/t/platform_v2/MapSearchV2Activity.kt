/*
 * Lets the user pick a location by moving a map under a fixed marker, then returns the chosen
 * result to the caller. onCreate inflates the layout, adds the marker, starts map initialization
 * and subscribes to camera, location and view-model streams. Camera positions settle for 300 ms
 * before they reach the view model, which publishes suggestions shown in the name and address
 * views along with traffic event lines. Submitting goes through the view model, whose done event
 * returns RESULT_OK. skipNextCameraEvent is shared between the suggestion observer, which sets it
 * before a gate snap, and the camera flow, which consumes it.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import app.databinding2.MapSearchBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.favoriteplace.SearchViewModel
import app.keyboard.dpToPx
import app.koin.KoinHost
import app.location5.LocationFlowSource
import app.map.marker.getFavoriteMarkerView
import app.map.marker.getFinishMarkerView
import app.map.marker.getReturnAddressMarkerView
import app.map.marker.getStartMarkerView
import app.map.marker.getStopMarkerView
import app.map3.MapView2
import app.map3.MapView2.CameraAngle
import app.map3.MapView2.CameraPosition2
import app.navigation.LocationSearchContract2.SearchInput
import kotlinx.coroutines.reactive.asFlow
import app.resources.Ids
import app.resources8.StringIds
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import app.ui.util.toast
import com.jakewharton.rxbinding4.view.clicks
import base.ui.BaseActivity
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.t.library.locationsearch.model.LocationTarget
import java.util.ArrayList
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MapSearchV2Activity : BaseActivity(), KoinHost {
	/**
	 * Created on first access, which is setContentView in onCreate, so every later binding use
	 * sees the inflated views.
	 */
	private val binding: MapSearchBinding by lazy { MapSearchBinding.inflate(layoutInflater) }

	private val searchInput: SearchInput by lazy {
		// Throws if the intent has no "search_input" extra, so the activity fails at the first
		// read in onCreate.
		requireNotNull(intent.getParcelableExtra<SearchInput>("search_input"))
	}

	/**
	 * The view model is built with searchInput as its parameter, so creating it also reads the
	 * intent extra.
	 */
	private val viewModel: SearchViewModel by viewModel {
		parametersOf(searchInput)
	}

	private val locationProvider: LocationFlowSource by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

	/**
	 * The map controller is created with this activity as its parameter.
	 */
	private val mapController: MapView2 by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
		parametersOf(this)
	}
	/**
	 * Null until setupMarker runs. After that it stays gone until the first window insets are
	 * applied.
	 */
	private var markerView: View? = null
	/**
	 * Root height minus dpToPx(72) minus the top of the current-location button. For example, with
	 * a root height of 2000, dpToPx(72) returning 216 and a button top of 1700, the margin is 84.
	 */
	private val compassBottomMargin get() = dpToPx(72).let { binding.root.height - it - (binding.currentLocation.top) }
	/**
	 * Set true just before a gate snap. CameraPositionCollector clears it on the next camera
	 * emission and drops that emission.
	 */
	private var skipNextCameraEvent = false

	/**
	 * Maps each of the five targets to the submit button label; the when is exhaustive, so a new
	 * target will not compile until it is mapped here.
	 */
	private fun getTargetTitle(target: LocationTarget) = getString(
		when (target) {
			LocationTarget.ORIGIN -> StringIds.base_search_set_origin
			LocationTarget.DESTINATION -> StringIds.base_search_set_destination
			LocationTarget.STOP -> StringIds.base_search_set_stop_point
			LocationTarget.FAVORITE -> StringIds.base_general_set
			LocationTarget.RETURN_ADDRESS -> StringIds.base_search_set_return_address
		},
	)

	private fun getTargetMarkerView(target: LocationTarget) = when (target) {
		LocationTarget.ORIGIN -> getStartMarkerView(this)
		LocationTarget.DESTINATION -> getFinishMarkerView(this)
		LocationTarget.STOP -> getStopMarkerView(this)
		LocationTarget.FAVORITE -> getFavoriteMarkerView(this)
		LocationTarget.RETURN_ADDRESS -> getReturnAddressMarkerView(this)
	}

	/**
	 * A name is preferred as the title, with the address as subtitle. With no name, the address
	 * becomes the title and the subtitle is null, e.g. (null, "X") gives ("X", null). Other
	 * initial location kinds return null and leave the views untouched.
	 */
	private fun getTitleAndSubtitle(initialLocation: SearchInput.InitialLocation): Pair<String?, String?>? = when (initialLocation) {
		is SearchInput.InitialLocation.FromSearchResult -> initialLocation.searchResult.title to initialLocation.searchResult.subtitle
		is SearchInput.InitialLocation.LocationWithNameAndAddress -> {
			val title = initialLocation.overridingName ?: initialLocation.overridingAddress
			val subtitle = if (initialLocation.overridingName != null) {
				initialLocation.overridingAddress
			} else {
				null
			}
			title to subtitle
		}
		else -> null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		// Must follow setContentView because the marker is added to binding.root.
		setupMarker(searchInput.target)
		observeFlows()
		// Offsets the back button by 16dp plus the top inset and sizes spaceStatus to that inset,
		// which the marker's top is constrained to. The marker is shown only here, so it appears
		// once the inset height is known.
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
			binding.back.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin = dpToPx(16) + insets.getSystemBarAndImeInsets().top }
			binding.spaceStatus.updateLayoutParams { height = insets.getSystemBarAndImeInsets().top }
			mapController.setPadding(Rect(0, insets.getSystemBarAndImeInsets().top, 0, 0))
			markerView?.isVisible = true
			insets
		}
		initObserver()
		lifecycleScope.launch {
			lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
				// repeatOnLifecycle cancels this collection when the activity leaves RESUMED and
				// restarts it on resume. ofType keeps only Location emissions before they are
				// turned into a Flow.
				locationProvider.locationUpdates.ofType(Location::class.java).asFlow().collect { newLocation ->
					withContext(Dispatchers.Main) {
						mapController.updateCurrentLocation(newLocation)
					}
				}
			}
		}
	}

	/** Drops the one camera change that follows a snap to a gate. */
	private inner class CameraPositionFlow(
		private val flow: Flow<CameraPosition2>,
	) : Flow<CameraPosition2> {
		override suspend fun collect(collector: FlowCollector<CameraPosition2>) {
			flow.collect(CameraPositionCollector(collector))
		}

		private inner class CameraPositionCollector(
			private val collector: FlowCollector<CameraPosition2>,
		) : FlowCollector<CameraPosition2> {
			/**
			 * Each set of the flag drops exactly one position. Because the flag lives on the
			 * activity, it is consumed by whichever collection sees the next emission.
			 */
			override suspend fun emit(value: CameraPosition2) {
				if (skipNextCameraEvent) {
					skipNextCameraEvent = false
				} else {
					collector.emit(value)
				}
			}
		}
	}

	/**
	 * Only reshapes each camera position into a (location, zoom) pair by destructuring; the
	 * debounce is applied where this flow is collected.
	 */
	private class DebouncedCameraFlow(
		private val flow: Flow<CameraPosition2>,
	) : Flow<Pair<Location, Int>> {
		override suspend fun collect(collector: FlowCollector<Pair<Location, Int>>) {
			flow.collect(CameraPairCollector(collector))
		}

		private class CameraPairCollector(
			private val collector: FlowCollector<Pair<Location, Int>>,
		) : FlowCollector<CameraPosition2> {
			override suspend fun emit(value: CameraPosition2) {
				val (location, zoom) = value
				collector.emit(location to zoom)
			}
		}
	}

	private class CameraAngleFlow(
		private val flow: Flow<CameraAngle>,
	) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(CameraAngleCollector(collector))
		}

		private class CameraAngleCollector(
			private val collector: FlowCollector<Boolean>,
		) : FlowCollector<CameraAngle> {
			/**
			 * Emits true when either tilt or bearing is non-zero. For example, tilt 0.0 with
			 * bearing 30.0 emits true. The comparison is exact, so any tiny residual angle counts
			 * as tilted.
			 */
			override suspend fun emit(value: CameraAngle) {
				val (tilt, bearing) = value
				collector.emit(tilt != 0.0 || bearing != 0.0)
			}
		}
	}

	/** Shows the initial location, initializes the map and observes its flows */
	@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
	private fun observeFlows() {
		// Pre-populate views with known intent info before map loads
		searchInput.initialLocation?.let { location ->
			getTitleAndSubtitle(location)?.let { (title, subtitle) ->
				binding.name.text = title
				binding.address.apply {
					text = subtitle
					isVisible = subtitle != null
				}
			}
		}
		lifecycleScope.launch {
			// If initialize returns false the coroutine ends, so the center observer is never
			// registered and the loading overlay stays visible. The map view is inserted at index
			// 0 so it sits behind the container's other children.
			if (!mapController.initialize { view ->
					binding.mapContainer.addView(view, 0)
				}
			) return@launch
			viewModel.getCenterSet().observe(this@MapSearchV2Activity) { location ->
				mapController.setCenter(location, zoomLevel = 17)
			}
			TransitionManager.beginDelayedTransition(binding.activityRoot)
			binding.mapLoading.isGone = true
		}
		// Order matters: skipped positions are removed first, then the rest are paired, then
		// debounced. Only the last position after 300 ms of quiet reaches the view model, and its
		// zoom is stored for updateTrafficEvents.
		val debouncedCameraFlow = DebouncedCameraFlow(CameraPositionFlow(mapController.cameraPositionChanged()))
		debouncedCameraFlow.debounce(300.milliseconds)
			.onEach { (location, zoomLevel) ->
				this@MapSearchV2Activity.zoomLevel = zoomLevel
				viewModel.onCameraPositionChanged(location, zoomLevel)
			}.launchIn(lifecycleScope)
		mapController.cameraMovingChanged()
			.onEach { isMoving ->
				markerView?.isActivated = isMoving
			}.launchIn(lifecycleScope)
		// distinctUntilChanged toggles the compass only when the tilted state flips. The margin is
		// recomputed each time it becomes tilted.
		CameraAngleFlow(mapController.cameraAngleChanged())
			.distinctUntilChanged()
			.onEach { isTilted ->
				mapController.setShowCompass(isTilted)
				if (isTilted) {
					mapController.updateCompassBottomMargin(compassBottomMargin)
				}
			}.launchIn(lifecycleScope)

		// Finishes on every destroy event; a toast is shown first only when an error is present.
		mapController.destroyed()
			.onEach { error ->
				error?.let {
					toast(error.getDefaultMessage(this, false))
				}
				finish()
			}.launchIn(lifecycleScope)
	}

	private fun setupMarker(target: LocationTarget) {
		// Centred horizontally between the bottom of spaceStatus and the bottom of the map
		// container, and kept gone until the insets listener shows it.
		markerView = getTargetMarkerView(target).also { markerView ->
			binding.root.addView(
				markerView,
				ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
					.apply {
						topToBottom = Ids.space_status
						bottomToBottom = Ids.map_container
						startToStart = ConstraintLayout.LayoutParams.PARENT_ID
						endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
					},
			)
			markerView.isGone = true
		}
		binding.submit.apply {
			text = getTargetTitle(target)
			clicks().subscribe { viewModel.onClickSubmit() }.bind()
		}
		binding.currentLocation.clicks().subscribe { viewModel.onCenterCurrentLocation() }.bind()
		// compassBottomMargin depends on this button's top, so each relayout of the button pushes
		// a fresh margin to the map.
		binding.currentLocation.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
			mapController.updateCompassBottomMargin(compassBottomMargin)
		}
		binding.back.setOnClickListener {
			// Leaving by back returns RESULT_CANCELED with no data.
			setResult(RESULT_CANCELED)
			finish()
		}
	}

	private fun showResetDialog() {
		standardDialog {
			icon(ImageSource.IconStyle.WarningIcon)
			title(getString(StringIds.integrated_search_reset_to_seoul_city_hall_title))
			message(getString(StringIds.integrated_search_reset_to_seoul_city_hall_content))
			positiveButton {
				text(StringIds.base_confirm)
				onClick {
					mapController.setCenter(seoulCityHall)
				}
			}
		}.showSafely()
	}

	private fun initObserver() {
		viewModel.apply {
			errorToastEvent.observe(this@MapSearchV2Activity) { error ->
				toast(error)
			}
			doneMapSearchEvent.observe(this@MapSearchV2Activity) { result ->
				setResult(Activity.RESULT_OK, Intent().putExtra("data", result))
				finish()
			}
			getSuggestion().observe(this@MapSearchV2Activity) { result ->
				binding.name.text = result.title
				binding.address.apply {
					text = result.subtitle
					// Blank subtitles are hidden here too, whereas the initial prefill hides only
					// a null subtitle.
					isVisible = !result.subtitle.isNullOrBlank()
				}
				val guide = result.guide
				// Snap to the gate and skip the camera change this move causes
				if (searchInput.snapToGate && guide is Guide.Gate) {
					// The flag must be set before setCenter so that the camera change this move
					// causes is dropped and not sent back to the view model.
					skipNextCameraEvent = true
					mapController.setCenter(guide.location, zoomLevel = MapView2.DEFAULT_ZOOM_LEVEL)
				}

				// Post logo position update after layout is measured
				binding.info.apply {
					// The logo top is the info height minus the map container's bottom margin plus
					// dpToPx(12). For example, 300 - 60 + 36 gives 276. If info is not laid out
					// yet, the same calculation waits for its next layout.
					if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
						// Layout already complete
						val infoHeight = measuredHeight
						val logoTopPadding = dpToPx(12)
						val infoTopMargin = (binding.mapContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
						val targetTop = infoHeight - infoTopMargin + logoTopPadding
						mapController.adjustLogoPosition(dpToPx(12), targetTop)
					} else {
						// Wait for layout
						addOnLayoutChangeListener(
							object : View.OnLayoutChangeListener {
								override fun onLayoutChange(
									v: View?,
									left: Int,
									top: Int,
									right: Int,
									bottom: Int,
									oldLeft: Int,
									oldTop: Int,
									oldRight: Int,
									oldBottom: Int,
								) {
									// Removing itself first makes each listener run once. Every
									// suggestion that arrives before layout adds its own listener.
									removeOnLayoutChangeListener(this)
									val infoHeight = measuredHeight
									val logoTopPadding = dpToPx(12)
									val infoTopMargin = (binding.mapContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
									val targetTop = infoHeight - infoTopMargin + logoTopPadding
									mapController.adjustLogoPosition(dpToPx(12), targetTop)
								}
							},
						)
					}
				}

				updateTrafficEvents(result.trafficEvents)
			}
			showCityHallDialogEvent.observe(this@MapSearchV2Activity) {
				showResetDialog()
			}
		}
	}

	private fun updateTrafficEvents(newTrafficEventList: List<TrafficEvent>) {
		// The guide and lines show only at zoom 15 or above with a non-empty list. zoomLevel is 0
		// until the first debounced camera event, so earlier suggestions hide them.
		val isZoomedIn = zoomLevel >= 15
		val shouldShowGuide = newTrafficEventList.isNotEmpty() && isZoomedIn
		binding.trafficEventsGuide.isVisible = shouldShowGuide

		if (shouldShowGuide) {
			// Lines are redrawn only when the sizes differ or some drawn id is missing from the
			// new list. For example, drawn [a, b] with new [b, a] keeps the lines, while new [a,
			// c] redraws them.
			if (trafficEvents.size != newTrafficEventList.size ||
				trafficEvents.any { event -> !newTrafficEventList.map { it.id }.contains(event.id) }
			) {
				mapController.removeTrafficEventRouteLine()
				trafficEvents.apply {
					clear()
					addAll(newTrafficEventList)
				}
				mapController.addTrafficEventRouteLine(trafficEvents)
			}
		} else {
			trafficEvents.clear()
			mapController.removeTrafficEventRouteLine()
		}
	}

	/**
	 * Holds the traffic events currently drawn on the map, compared against each new suggestion.
	 */
	private val trafficEvents: MutableList<TrafficEvent> = ArrayList()

	/**
	 * Updated only by the debounced camera flow and read by updateTrafficEvents.
	 */
	private var zoomLevel = 0

	override fun onDestroy() {
		super.onDestroy()
		trafficEvents.clear()
	}

	companion object {
		private val seoulCityHall = Location(37.566298, 126.977944)
	}
}
