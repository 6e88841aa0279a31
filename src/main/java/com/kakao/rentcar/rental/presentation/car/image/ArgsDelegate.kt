/*
 * Property delegate that reads an activity's CarImageArgs from its intent extras on every access.
 * It throws IllegalArgumentException when the intent has no extras or no stored argument.
 */
package com.kakao.rentcar.rental.presentation.car.image

import androidx.appcompat.app.AppCompatActivity
import app.carimage.CarImageArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, CarImageArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CarImageArgs {
        thisRef.intent?.extras?.also {
            // Set before reading so the Bundle can unparcel the CarImageArgs class.
            it.classLoader = CarImageArgs::class.java.classLoader
            val arg = it.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as CarImageArgs
        }

        throw IllegalArgumentException("There are no intent!")
    }
}
