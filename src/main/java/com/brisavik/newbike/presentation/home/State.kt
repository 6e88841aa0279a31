/*
 * Holds the immutable Mavericks state of the home package: Async fields carry each load's status
 * starting at Uninitialized, plain fields carry map markers, filters, guide flags and kept values,
 * and a few flags are derived from them. Because the class is a data class, each copy() runs the
 * constructor again, so the body values are recomputed for every new state.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.idcard.DriverLicense
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationMarkers
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.ServiceRegion
import com.brisavik.newbike.domain.model.UserProperties
import com.brisavik.newbike.domain.model.UserState
import presentation.home.CurrentLocation
import presentation.home.LatestLocationBounds
import model.LicenseAgreement

/**
 * Every parameter has a default, so State() gives a start where all Async fields are
 * Uninitialized, collections are empty and nullable values are null; some data sits in both an
 * Async field and a plain field (notice, licenseInformation, selectableBrandList), and these are
 * separate values that can differ.
 */
data class State(
    val beepAsync: Async<Unit> = Uninitialized,

    val centerLocation: Location? = null,
    val currentLocation: CurrentLocation? = null,
    val bikeMarkers: Async<LocationMarkers> = Uninitialized,
    val originDeviceMarkers: Map<String, LocationMarkers> = emptyMap(),
    val filteredDeviceMarkers: Map<String, LocationMarkers> = emptyMap(),
    val parkingZoneMarkers: List<ParkingZone> = emptyList(),
    val noticeAsync: Async<Notice> = Uninitialized,
    val notice: Notice? = null,
    val reportResult: Async<Unit> = Uninitialized,
    val selectableBrandListAsync: Async<List<Brand>> = Uninitialized,
    val selectableBrandList: List<Brand> = emptyList(),
    val selectedDeviceInfo: Async<Device> = Uninitialized,
    val userGuideUrl: String? = null,
    val userState: Async<UserState> = Uninitialized,
    val showingOnceGuide: Async<Boolean> = Uninitialized,
    val showingSearchDestinationButtonGuide: Boolean = false,
    val doNotLookAgainDestinationSearchGuide: Boolean = false,
    val regions: Async<List<ServiceRegion>> = Uninitialized,
    val fareMessages: Async<List<FareMessage>> = Uninitialized,
    val parkingZoneInformation: Async<ParkingZone> = Uninitialized,
    val licenseInformationAsync: Async<DriverLicense> = Uninitialized,
    val licenseInformation: DriverLicense? = null,
    val showingOnceLicenseRegister: Async<Boolean> = Uninitialized,
    val userProperties: Async<UserProperties> = Uninitialized,
    val showingLicenseAgreement: LicenseAgreement = LicenseAgreement(Uninitialized, ""),
    val deviceTypeFilter: Set<Device.Type> = emptySet(),
    val deviceTypeFilterAdapterContent: Set<Device.Type> = emptySet(),
    val lastTrackAsync: Async<LastTrack> = Uninitialized,
    val latestLocation: LatestLocationBounds? = null,
    val getUserPassAsync: Async<Pass> = Uninitialized,
    val isPassServiceEnableAsync: Async<Boolean> = Uninitialized,
    val showPassBanner: Boolean = false
) : MavericksState {
    // Banner is shown only when allowed, the user holds no pass and the pass service is enabled
    val isShowPassBanner: Boolean = showPassBanner && getUserPassAsync.invoke() == null && isPassServiceEnableAsync.invoke() == true
    // Fixed when the state is built; it is false while getUserPassAsync is Uninitialized, because
    // invoke() returns null then.
    val havePassTicket: Boolean = getUserPassAsync.invoke() != null
    // Unlike the vals above, the getter reevaluates the filter on each read instead of storing a
    // result.
    val isFilterContainsBike: Boolean
        get() {
            // True when the filter holds EB, BB or both: {EB} gives true, and an empty filter or
            // one with only other types gives false.
            return deviceTypeFilter.intersect(setOf(Device.Type.EB, Device.Type.BB)).isNotEmpty()
        }
}
