/*
 * Property delegate that reads SearchLocationArgs from an activity's intent extras under a fixed
 * key, throwing IllegalArgumentException when the intent, its extras or the value is absent.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.location

import androidx.appcompat.app.AppCompatActivity
import app.location2.SearchLocationArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgsProperty : ReadOnlyProperty<AppCompatActivity, SearchLocationArgs> {

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): SearchLocationArgs {
        return thisRef.intent?.extras?.let {
            it.setClassLoader(SearchLocationArgs::class.java.classLoader)

            val argKey = "mavericks:arg"

            val arg = it[argKey]
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // A value of another type under this key fails here with ClassCastException instead.
            arg as SearchLocationArgs
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
