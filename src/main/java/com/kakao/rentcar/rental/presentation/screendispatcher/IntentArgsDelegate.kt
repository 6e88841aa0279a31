/*
 * Reads the ScreenDispatcherArgs stored under the "mavericks:arg" extra, throwing
 * IllegalArgumentException when the intent or its extras are absent or the key is missing.
 */
package com.kakao.rentcar.rental.presentation.screendispatcher

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.cynovo.ScreenDispatcherArgs

internal class IntentArgsDelegate : ReadOnlyProperty<AppCompatActivity, ScreenDispatcherArgs> {

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ScreenDispatcherArgs {
        // Runs on every property read, so the bundle is read and cast each time; a value of
        // another type throws ClassCastException.
        return thisRef.intent?.extras?.let {
            // Read the extra with the args class's own class loader
            it.classLoader = ScreenDispatcherArgs::class.java.classLoader
            (it.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as ScreenDispatcherArgs
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
