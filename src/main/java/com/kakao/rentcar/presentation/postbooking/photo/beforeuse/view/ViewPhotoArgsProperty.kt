/*
 * Delegate that returns the ViewPhotoArgs put into the intent by ViewPhotoActivity.getIntent,
 * throwing if the intent has no extras or the key holds nothing.
 */
package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.view

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import viewphoto.ViewPhotoArgs

// Reads the Mavericks argument stored in the activity's intent extras.
class ViewPhotoArgsProperty : ReadOnlyProperty<AppCompatActivity, ViewPhotoArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ViewPhotoArgs {
        val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
        // Assigns the class loader first so reading the extra can rebuild the stored object, which
        // the cast below expects to be ViewPhotoArgs.
        extras.classLoader = ViewPhotoArgs::class.java.classLoader
        val arg = requireNotNull(extras.get("mavericks:arg")) {
            "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
        }
        return arg as ViewPhotoArgs
    }
}
