/*
 * Mavericks state for the call map: nearby driver positions and disabled zones, both empty by
 * default.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.MavericksState
import app.model.PredefinedZones
import com.google.android.gms.maps.model.LatLng

data class GoogleMapState(val nearByDrivers: List<LatLng> = emptyList(),val disabledZones: List<PredefinedZones> = emptyList()) : MavericksState
