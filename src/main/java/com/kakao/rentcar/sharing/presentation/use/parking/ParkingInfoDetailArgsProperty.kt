/*
 * Delegate that reads ParkingInfoDetailArgs from the hosting activity's intent extras under the
 * Mavericks argument key, and fails when the extras or the entry are missing.
 */
package com.kakao.rentcar.sharing.presentation.use.parking

import androidx.appcompat.app.AppCompatActivity
import presentation.use.parking.ParkingInfoDetailArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParkingInfoDetailArgsProperty : ReadOnlyProperty<AppCompatActivity, ParkingInfoDetailArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ParkingInfoDetailArgs {
        val extras = requireNotNull(thisRef.intent?.extras) { "There are no intent!" }
        // Set before reading so the bundle can restore the app's own args class.
        extras.classLoader = ParkingInfoDetailArgs::class.java.classLoader
        // The cast throws if another type is stored under this key.
        return requireNotNull(extras.get("mavericks:arg")) {
            "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
        } as ParkingInfoDetailArgs
    }
}
