/*
 * Delegate that rebuilds CarUserManualArgs from the "mavericks:arg" extra. It throws
 * IllegalArgumentException when the intent or its extras are null, or when the key is absent.
 */
package com.kakao.rentcar.sharing.presentation.detail.car.manual

import androidx.appcompat.app.AppCompatActivity
import app.velvotix.args.CarUserManualArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads the Mavericks args stored in the launching intent's extras.
class CarUserManualArgsReader : ReadOnlyProperty<AppCompatActivity, CarUserManualArgs> {
    override fun getValue(
        thisRef: AppCompatActivity,
        property: KProperty<*>
    ): CarUserManualArgs {
        return thisRef.intent?.extras?.apply {
            // The class loader is set before get() so the stored value can be unmarshalled as
            // CarUserManualArgs. A value of another type fails the cast with ClassCastException.
            classLoader = CarUserManualArgs::class.java.classLoader
        }?.let { bundle ->
            (bundle.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as CarUserManualArgs
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
