/*
 * Delegate that rebuilds StationDetailArgs from the "mavericks:arg" extra. It throws
 * IllegalArgumentException when the intent or its extras are null, or when the key is missing.
 */
package com.kakao.rentcar.sharing.presentation.detail.station.detail

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import station.detail.StationDetailArgs

// Reads the Mavericks args stored in the launching intent's extras.
internal class StationDetailArgsReader : ReadOnlyProperty<AppCompatActivity, StationDetailArgs> {
    override fun getValue(
        thisRef: AppCompatActivity,
        property: KProperty<*>
    ): StationDetailArgs {
        return thisRef.intent?.extras?.apply {
            // Setting the class loader first lets get() unmarshal the stored value as
            // StationDetailArgs. A value of another type fails the cast with ClassCastException.
            classLoader = StationDetailArgs::class.java.classLoader
        }?.let { bundle ->
            (bundle.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as StationDetailArgs
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
