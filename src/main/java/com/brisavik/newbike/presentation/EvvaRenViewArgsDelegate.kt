/*
 * Reads EvvaRenViewArgs from the activity's launch intent on every property access, holding no
 * state of its own.
 */
package com.brisavik.newbike.presentation

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import evvaren.EvvaRenViewArgs

class EvvaRenViewArgsDelegate : ReadOnlyProperty<AppCompatActivity, EvvaRenViewArgs> {

    /**
     * Missing extras or a missing "mavericks:arg" entry raise IllegalArgumentException. A value of
     * another type fails the cast with ClassCastException.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): EvvaRenViewArgs =
        (requireNotNull(thisRef.intent?.extras) { "There are no intent!" }.apply {
            // Set before get so EvvaRenViewArgs unparcels with its own class loader.
            classLoader = EvvaRenViewArgs::class.java.classLoader
        }.get("mavericks:arg")
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as EvvaRenViewArgs
}
