/*
 * Reads the activity's launch argument from its intent extras as a MimeTypeListInput, throwing
 * IllegalArgumentException when the intent has no extras or nothing is stored under
 * "mavericks:arg".
 */
package com.kakao.t.platform_v2

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgDelegate : ReadOnlyProperty<AppCompatActivity, MimeTypeListInput> {

    override fun getValue(
        thisRef: AppCompatActivity,
        property: KProperty<*>
    ): MimeTypeListInput {
        val bundle = thisRef.intent?.extras
        if (bundle != null) {
            // The class loader lets the bundle rebuild the parcelled MimeTypeListInput when the
            // entry is read below.
            bundle.classLoader = MimeTypeListInput::class.java.classLoader
        } else {
            throw IllegalArgumentException("There are no intent!")
        }
        return (bundle["mavericks:arg"]
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as MimeTypeListInput
    }
}
