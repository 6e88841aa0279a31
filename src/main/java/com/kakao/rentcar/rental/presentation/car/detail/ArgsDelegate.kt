/*
 * Reads the CarDetailArgs stored under the "mavericks:arg" intent extra so an activity can declare
 * its args with `by`. It throws IllegalArgumentException when the intent, its extras or that entry
 * is missing.
 */
package com.kakao.rentcar.rental.presentation.car.detail

import androidx.appcompat.app.AppCompatActivity
import car.detail.CarDetailArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, CarDetailArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CarDetailArgs {
        thisRef.intent?.let {
            it.extras?.also { extras ->
                extras.classLoader = CarDetailArgs::class.java.classLoader
                return extras.get("mavericks:arg") as CarDetailArgs?
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            }
        }
        throw IllegalArgumentException("There are no intent!")
    }
}
