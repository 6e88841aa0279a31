/*
 * Reads RecognizeCodeArgs from the launch intent's extras each time the delegated property is
 * read.
 */
package com.brisavik.newbike.presentation

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.attribution.RecognizeCodeArgs

class RecognizeCodeArgsDelegate : ReadOnlyProperty<AppCompatActivity, RecognizeCodeArgs> {

    /**
     * Fails with IllegalArgumentException when the extras or the "mavericks:arg" entry are
     * missing, and with ClassCastException when the entry holds another type.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): RecognizeCodeArgs =
        (requireNotNull(thisRef.intent?.extras) { "There are no intent!" }.apply {
            classLoader = RecognizeCodeArgs::class.java.classLoader
        }.get("mavericks:arg")
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as RecognizeCodeArgs
}
