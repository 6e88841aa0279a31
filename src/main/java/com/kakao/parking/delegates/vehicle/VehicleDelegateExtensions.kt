package com.kakao.parking.delegates.vehicle

import androidx.fragment.app.Fragment
import app.vehicle2.VehicleOptions

/**
 * The fragment's [VehicleDelegate], added to its child fragments when the fragment is created and
 * shared by every read; [vehicleOptions] is read when the delegate is first made.
 */
fun Fragment.vehicleDelegate(
    vehicleOptions: () -> VehicleOptions = { VehicleOptions() },
): VehicleDelegateProvider = VehicleDelegateProvider(
    lifecycle = lifecycle,
    vehicleOptions = vehicleOptions,
    _fragmentManager = { childFragmentManager },
)
