/*
 * Delegate that recovers the TakePhotoArgs stored by TakePhotoActivity.getIntent and throws when
 * the intent, its extras or the argument is missing.
 */
package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.take

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import takephoto.TakePhotoArgs

// Reads the Mavericks argument stored in the activity's intent extras.
class TakePhotoArgsProperty : ReadOnlyProperty<AppCompatActivity, TakePhotoArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): TakePhotoArgs {
        val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
        // Sets the class loader before reading, so the bundle can rebuild the stored argument
        // object with the class that defines it.
        extras.classLoader = TakePhotoArgs::class.java.classLoader
        val arg = requireNotNull(extras.get("mavericks:arg")) {
            "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
        }
        return arg as TakePhotoArgs
    }
}
