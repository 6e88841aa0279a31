package com.brisavik.newbike.presentation.report.neglect

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.domain.model.SearchAddressResult
import java.io.File

/**
 * Every field has a default, so State() is the starting state: no photos, no location or address,
 * and every async field at d0_2.
 */
data class State(
    @W_2
    val recognizeCodeResult: RecognizeCodeResult? = null,
    val searchAddressResultAsync: b_2<LocationInformation> = d0_2,
    @W_2
    val searchAddressResult: SearchAddressResult? = null,
    @W_2
    val location: Location? = null,
    @W_2
    val photoFileList: List<File> = emptyList(),
    val report: b_2<Unit> = d0_2,
    val currentLocationAsync: b_2<Location> = d0_2,
) : u_2
