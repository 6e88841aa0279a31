/*
 * Provides a property delegate that reads the BikeNavigationArgs from an activity's launching
 * intent extras, and throws when the intent, its extras or the argument entry is missing.
 */
package com.brisavik.newbike.presentation.navigation

import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.Mavericks
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads the Mavericks arguments stored in the launching intent's extras
class ArgsDelegate: ReadOnlyProperty<AppCompatActivity, BikeNavigationArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): BikeNavigationArgs {
        val intent = thisRef.intent ?: throw IllegalArgumentException("There are no intent!")
        val extras = intent.extras ?: throw IllegalArgumentException("There are no intent!")
        // The bundle must be given a class loader that knows BikeNavigationArgs before reading, or
        // unparceling the custom type can fail.
        extras.classLoader = BikeNavigationArgs::class.java.classLoader
        return requireNotNull(extras.get(Mavericks.KEY_ARG)
        ) {
            "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
        } as BikeNavigationArgs
    }
}
