/*
 * Reads the ReturnCarArgs value stored under "mavericks:arg" again on each property read, with no
 * caching. The extras' class loader is set first so the value can be read back. A missing key
 * fails in requireNotNull, and a null intent or extras throws the exception below.
 */
package com.kakao.rentcar.sharing.presentation.returncar

import androidx.appcompat.app.AppCompatActivity
import returncar.ReturnCarArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads the Mavericks arguments from the activity's intent extras.
class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ReturnCarArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ReturnCarArgs {
        thisRef.intent?.extras?.let { extras ->
            extras.classLoader = ReturnCarArgs::class.java.classLoader
            val arg = requireNotNull(extras.get("mavericks:arg")) {
                "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
            }
            // A value of another type under the key throws ClassCastException here.
            return arg as ReturnCarArgs
        }
        throw IllegalArgumentException("There are no intent!")
    }
}
