/*
 * A property delegate that pulls ImagePagerArgs out of the host activity's intent extras. It
 * throws IllegalArgumentException when the intent or its extras are null, or when no value is
 * stored.
 */
package com.kakao.t.platformcore.presenter

import androidx.appcompat.app.AppCompatActivity
import app.identity.ImagePagerArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Reads the screen arguments stored in the launching intent's extras. */
class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ImagePagerArgs> {
    /**
     * Kotlin calls this on every read of the delegated property, and nothing is cached, so each
     * access reads the bundle again.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ImagePagerArgs =
        thisRef.intent?.extras?.let { bundle ->
            bundle.classLoader = ImagePagerArgs::class.java.classLoader
            // The class loader is set first so the bundle can unmarshal ImagePagerArgs. A stored
            // value of another type makes the cast throw ClassCastException.
            bundle.get(
                "mavericks:arg"
            ) as ImagePagerArgs?
                ?: throw IllegalArgumentException(
                    "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
                )
        } ?: throw IllegalArgumentException("There are no intent!")
}
