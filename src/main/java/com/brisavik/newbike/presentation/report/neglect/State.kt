package com.brisavik.newbike.presentation.report.neglect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.domain.model.SearchAddressResult
import java.io.File

/**
 * Every field has a default, so State() is the starting state: no photos, no location or address,
 * and every async field Uninitialized.
 */
data class State(
    @PersistState
    val recognizeCodeResult: RecognizeCodeResult? = null,
    val searchAddressResultAsync: Async<LocationInformation> = Uninitialized,
    @PersistState
    val searchAddressResult: SearchAddressResult? = null,
    @PersistState
    val location: Location? = null,
    @PersistState
    val photoFileList: List<File> = emptyList(),
    val report: Async<Unit> = Uninitialized,
    val currentLocationAsync: Async<Location> = Uninitialized,
) : MavericksState
