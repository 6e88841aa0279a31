/*
 * Supplies an activity's AlteLioArgs by reading the launch intent's extras each time the property
 * is read, holding no state of its own.
 */
package com.brisavik.newbike.presentation

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.altelio.AlteLioArgs

class AlteLioArgsDelegate : ReadOnlyProperty<AppCompatActivity, AlteLioArgs> {

    /**
     * Throws IllegalArgumentException when the intent has no extras or no "mavericks:arg" entry,
     * and ClassCastException when the entry holds another type.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): AlteLioArgs =
        (requireNotNull(thisRef.intent?.extras) { "There are no intent!" }.apply {
            // Set before get so AlteLioArgs unparcels with its own class loader.
            classLoader = AlteLioArgs::class.java.classLoader
        }.get("mavericks:arg")
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as AlteLioArgs
}
