/*
 * Reads the thread arguments that started an activity from the intent extra "mavericks:arg". It
 * throws IllegalArgumentException when the intent, its extras or that value is absent.
 */
package com.kakao.t.now.here.presentation.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.NowHereThreadArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MvRxArgsDelegate : ReadOnlyProperty<AppCompatActivity, NowHereThreadArgs> {
    public override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): NowHereThreadArgs {
        var data: Intent? = thisRef.getIntent()
        if (data != null) {
            var args: Bundle? = data.getExtras()
            if (args != null) {
                // The class loader is set before reading, so the stored argument object can be
                // restored as NowHereThreadArgs.
                args.setClassLoader(NowHereThreadArgs::class.java.getClassLoader())
                var value: Any? = args.get("mavericks:arg")
                if (value != null) {
                    // A value of any other type fails here with ClassCastException.
                    return value as NowHereThreadArgs
                }
                throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            }
        }
        throw IllegalArgumentException("There are no intent!")
    }
}
