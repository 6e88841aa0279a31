/*
 * Reads LastTrackArgs from the activity's launch intent extras on each access of the delegated
 * property.
 */
package com.brisavik.newbike.presentation

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import lasttrack.LastTrackArgs

class LastTrackArgsDelegate : ReadOnlyProperty<AppCompatActivity, LastTrackArgs> {

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): LastTrackArgs =
        (requireNotNull(thisRef.intent?.extras) { "There are no intent!" }.apply {
            // The class loader is set before get so LastTrackArgs can be unparceled. Missing
            // extras or a missing entry throw IllegalArgumentException.
            classLoader = LastTrackArgs::class.java.classLoader
        }.get("mavericks:arg")
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as LastTrackArgs
}
