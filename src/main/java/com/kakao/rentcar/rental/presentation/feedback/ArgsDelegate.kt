/*
 * Exposes an activity's FeedbackArgs as a read-only property and throws when the intent, its
 * extras or the argument entry is missing.
 */
package com.kakao.rentcar.rental.presentation.feedback

import androidx.appcompat.app.AppCompatActivity
import feedback.ui.FeedbackArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads the Mavericks arguments from the activity's intent extras.
class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, FeedbackArgs> {
    /**
     * Runs on every read of the property, so each access fetches the value from the intent again.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): FeedbackArgs {
        val extras = thisRef.intent?.extras
            ?: throw IllegalArgumentException("There are no intent!")
        // Set before get so the bundle can rebuild the FeedbackArgs object when it unparcels.
        extras.classLoader = FeedbackArgs::class.java.classLoader
        val value = extras.get("mavericks:arg")
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
        return value as FeedbackArgs
    }
}
