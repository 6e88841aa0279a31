/*
 * Reads the edit argument from the hosting activity's intent extras on each access, throwing
 * IllegalArgumentException when extras or the argument are missing.
 */
package com.kakao.t.platform_v2

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.mvrx.Mavericks

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityArgDelegate : ReadOnlyProperty<AppCompatActivity, FavoritePlaceEditContract.EditArg> {

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): FavoritePlaceEditContract.EditArg {

        val argExtras = thisRef.intent?.extras
            ?: throw IllegalArgumentException("There are no intent!")
        // Sets the class loader before reading so the stored argument object can be unmarshalled.
        argExtras.classLoader = FavoritePlaceEditContract.EditArg::class.java.classLoader
        val args = argExtras.get(Mavericks.KEY_ARG)
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")

        // A value of another type under this key throws ClassCastException.
        return args as FavoritePlaceEditContract.EditArg
    }
}
