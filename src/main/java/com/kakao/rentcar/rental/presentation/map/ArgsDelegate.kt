package com.kakao.rentcar.rental.presentation.map

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import map3.MapArgs

/**
 * Reads MapArgs from the activity's current intent on every access. Nothing is cached.
 */
internal class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, MapArgs> {
    override operator fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): MapArgs {
        // getExtras() returns a copy, so the class loader is set on the same bundle that is read
        val extras = requireNotNull(thisRef.intent?.extras) { "There are no intent!" }
        extras.classLoader = MapArgs::class.java.classLoader
        // Throws if the extra is absent. A value of another type fails the cast.
        return extras.get("mavericks:arg")
            ?.let { it as MapArgs }
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
    }
}
