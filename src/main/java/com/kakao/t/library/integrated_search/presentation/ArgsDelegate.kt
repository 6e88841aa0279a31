/*
 * Reads an activity's launch arguments from its intent extras under the fixed key "mavericks:arg"
 * as a read-only property delegate, so each property read unparcels them again from the bundle.
 */
package com.kakao.t.library.integrated_search.presentation

import androidx.appcompat.app.AppCompatActivity
import app.home.items.BelveRoArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, BelveRoArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): BelveRoArgs {
        val bundle = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
        val key = "mavericks:arg"

        // Ensure the intent bundle has the same classLoader before unparceling
        bundle.classLoader = BelveRoArgs::class.java.classLoader
        // A missing value throws IllegalArgumentException, and a value of another type fails the
        // cast with ClassCastException.
        return (bundle.get(key)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as BelveRoArgs
    }
}
