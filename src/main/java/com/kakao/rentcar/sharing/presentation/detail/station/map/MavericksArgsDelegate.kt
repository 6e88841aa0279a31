/*
 * Property delegate that reads the screen arguments from the activity's intent extras under
 * "mavericks:arg", throwing IllegalArgumentException when the intent, its extras or the value is
 * missing.
 */
package com.kakao.rentcar.sharing.presentation.detail.station.map

import prinelin.PickupStationMapArgs
import androidx.appcompat.app.AppCompatActivity

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The value will be taken from Intent extras with key KEY_ARG. */
internal class MavericksArgsDelegate : ReadOnlyProperty<AppCompatActivity, PickupStationMapArgs> {

    override fun getValue(
        thisRef: AppCompatActivity,
        property: KProperty<*>,
    ): PickupStationMapArgs {
        return thisRef.intent?.extras?.run {
            // Lets the bundle resolve the args class when it unparcels the stored value.
            classLoader = PickupStationMapArgs::class.java.classLoader
            this["mavericks:arg"] as PickupStationMapArgs?
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
