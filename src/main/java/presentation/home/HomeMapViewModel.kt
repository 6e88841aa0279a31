/*
 * Keeps the home map screen's state in HomeMapState. It covers the user's location, map markers,
 * service regions and the device filter, and updates them through Mavericks execute and setState.
 * Each camera stop fetches "KAKAO" markers and, in a second job, the kickboard markers of every
 * other partner, merging them per partner code into originDeviceMarkers. An onEach observer set up
 * in init recomputes filteredDeviceMarkers whenever the merged markers or the selected filter
 * change, so raw and filtered markers stay separate. Service regions are fetched per partner, and
 * a request is skipped when the held result already has that brand code.
 */
package presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Loading
import com.brisavik.newbike.domain.model.Cluster
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationMarkers
import com.brisavik.newbike.presentation.home.HomeMapState
import app.plugin.di.BikeKoinHolder
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.usecase5.DeviceFilterListUseCase
import app.usecase5.KickboardMarkersUseCase
import app.usecase5.LocationMarkersUseCase
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.ServiceRegionLoader
import app.usecase5.ServiceableRegionsLoader

class HomeMapViewModel(
    initState: HomeMapState,
    listenLocation: LocationUpdatesUseCase,
    private val getKakaoMarkersFromLocation: LocationMarkersUseCase,
    private val getKickboardsFromLocation: KickboardMarkersUseCase,
    private val getBikeServiceRegions : ServiceRegionLoader,
    private val getKickboardServiceableRegions: ServiceableRegionsLoader,
    private val getDeviceFilterList: DeviceFilterListUseCase
) : MavericksViewModel<HomeMapState>(initState) {
    /**
     * Holds only the latest region request so that a new partner request cancels the earlier one
     * before its result can land.
     */
    private var serviceRegionJob: Job? = null
    /**
     * Marker jobs from loadMarkers. They are cancelled and cleared only when a previous load is
     * still Loading; otherwise new jobs are appended.
     */
    private val activeJobs = mutableListOf<Job>()

    /**
     * key: 파트너 코드
     */
    private val markersByPartner = ConcurrentHashMap<String, LocationMarkers>()

    /**
     * The filter list is reloaded because setDeviceFilter may have replaced deviceFilterListAsync
     * with a parent's child list.
     */
    fun clearDeviceFilter() {
        setState {
            copy(selectedDeviceFilter = null)
        }
        loadDeviceFilters()
    }

    /**
     * Back to Uninitialized, so the brand-code check in requestServiceRegions no longer matches
     * and the next request fetches again.
     */
    fun clearServiceRegion() {
        setState {
            copy(serviceRegionsResultAsync = Uninitialized)
        }
    }

    fun onCameraMoveEnd(
        latestLocation: LatestLocationBounds,
        partnerNames: List<String>
    ) {
        loadMarkers(latestLocation.topLeft, latestLocation.bottomRight, partnerNames)
    }

    fun onKakaoMapReady(
        latestLocation: LatestLocationBounds,
        partnerNames: List<String>
    ) {
        // Setting kakaoMapLoaded to false and then true 100 ms later makes observers see a change
        // even when it was already true; markers then load for the current bounds.
        suspend {
            setState {
                copy(kakaoMapLoaded = false)
            }
            delay(100)
            setState {
                copy(kakaoMapLoaded = true)
            }
        }.execute { this }
        onCameraMoveEnd(latestLocation, partnerNames)
    }

    fun requestServiceRegions(partnerCode: String) = withState { state ->
        if (state.serviceRegionsResultAsync()?.brandCode == partnerCode) return@withState
        serviceRegionJob?.cancel()
        serviceRegionJob = suspend {
            // "KAKAO" uses the bike region loader; any other code goes to the kickboard loader
            // with the partner code.
            val regions = if (partnerCode == "KAKAO") getBikeServiceRegions()
            else getKickboardServiceableRegions(partnerCode)
            ServiceRegionsResult(
                brandCode = partnerCode,
                serviceRegions = regions
            )
        }.execute { async ->
            copy(serviceRegionsResultAsync = async)
        }
    }

    fun setDeviceFilter(deviceFilter: DeviceFilter) {
        // A filter with children becomes both the selection and the visible list; for example, a
        // parent with two children turns the list into those two. A leaf only changes the
        // selection.
        if (deviceFilter.child.isNotEmpty()) setState {
            copy(
                deviceFilterListAsync = Success(deviceFilter.child),
                selectedDeviceFilter = deviceFilter
            )
        }
        else setState {
            copy(selectedDeviceFilter = deviceFilter)
        }
    }

    private fun loadMarkers(
        topLeft: Location,
        bottomRight: Location,
        partnerNames: List<String>
    ) = withState {
        // If either marker field is still an Loading from the previous call, the previous jobs are
        // cancelled so their late results cannot overwrite the new area.
        if (it.bikeMarkersAsync is Loading<*> || it.kickboardMarkersLoadingAsync is Loading<*>) {
            activeJobs.forEach { it.cancel() }
            activeJobs.clear()
        }

        // On Success the reducer stores the markers under "KAKAO" and publishes a snapshot of the
        // whole map plus parking zones. Loading or Fail only updates bikeMarkersAsync.
        activeJobs.add(suspend {
            getKakaoMarkersFromLocation(topLeft, bottomRight)
        }.execute { markersAsync ->
            var next = copy(bikeMarkersAsync = markersAsync)
            next = (markersAsync as? Success<LocationMarkers>)?.invoke()?.let { markers ->
                markersByPartner["KAKAO"] = markers
                next.copy(
                    originDeviceMarkers = markersByPartner.toMap(HashMap()),
                    parkingZoneMarkers = markers.parkingZones,
                )
            } ?: next
            next
        })

        // 킥보드 병렬로 로딩
        activeJobs.add(viewModelScope.launch {
            setState { copy(kickboardMarkersLoadingAsync = Loading()) }
            // Partners are fetched one after another inside this coroutine, and each success
            // publishes a fresh snapshot, so markers appear step by step. With ["KAKAO", "A",
            // "B"], only A and B are fetched, giving up to two updates.
            partnerNames.filterNot { it == "KAKAO" }
                .forEach { partnerCode ->
                    // 취소는 그대로 전파하고, 그 외 오류가 난 파트너는 건너뜀
                    val result = try {
                        Result.success(getKickboardsFromLocation(partnerCode, topLeft, bottomRight))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.getOrNull()?.let { markers ->
                        markersByPartner[partnerCode] = markers
                        // onEach 로 전달받는 originDeviceMarkers 변경이 필요
                        setState { copy(originDeviceMarkers = markersByPartner.toMap(HashMap())) }
                    }
                }
            // This is reached even when every partner failed, because failures are dropped rather
            // than rethrown.
            setState { copy(kickboardMarkersLoadingAsync = Success(Unit)) }
        })
    }

    private fun loadDeviceFilters() {
        suspend {
            getDeviceFilterList()
        }.execute {
            copy(deviceFilterListAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<HomeMapViewModel, HomeMapState> {
        /**
         * Each use case is resolved from the shared Koin container by type.
         */
        override fun create(viewModelContext: ViewModelContext, state: HomeMapState): HomeMapViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return HomeMapViewModel(
                initState = state,
                listenLocation = koin.get(),
                getKakaoMarkersFromLocation = koin.get(),
                getKickboardsFromLocation = koin.get(),
                getBikeServiceRegions = koin.get(),
                getKickboardServiceableRegions = koin.get(),
                getDeviceFilterList = koin.get(),
            )
        }
    }

    init {
        // Only a Success location changes state. mapInitialLocation is set once, on the first fix,
        // and CurrentLocation's second argument is true only when no current location existed
        // before.
        listenLocation().execute { locationAsync ->
            var next = this
            (locationAsync as? Success<Location>)?.invoke()?.let {
                if (mapInitialLocation == null)
                    next = copy(mapInitialLocation = it)
                next = next.copy(
                    currentLocation = CurrentLocation(it, currentLocation == null)
                )
            }
            return@execute next
        }
        loadDeviceFilters()

        // A null filter passes all markers through. Otherwise devices stay when their type is in
        // containTypes and, if brandCode is set, their brand matches. Clusters need a matching
        // brand plus either an included type or, when isFilterContainsBike() holds, being a
        // Cluster.Bike region cluster. For example, a filter with null brandCode that contains the
        // kickboard type keeps kickboard devices from every partner.
        onEach(HomeMapState::originDeviceMarkers, HomeMapState::selectedDeviceFilter) { devices, filter ->
            if (filter == null) setState {
                copy(filteredDeviceMarkers = devices)
            } else setState {
                val filteredDevices = devices.mapValues { entry ->
                    entry.value.copy(
                        devices = entry.value.devices.filter { device ->
                            filter.containTypes.contains(device.deviceType)
                                    && (filter.brandCode == null || device.brand.code == filter.brandCode)
                        },
                        clusters = entry.value.clusters.filter { cluster ->
                            ((filter.brandCode == null || cluster.brandCode == filter.brandCode)
                                    && ((filter.containTypes.contains(cluster.deviceType))
                                    || (isFilterContainsBike()
                                    && cluster is Cluster.Bike
                                    && cluster.isRegionCluster)))
                        }
                    )
                }
                copy(filteredDeviceMarkers = filteredDevices)
            }
        }
    }
}
