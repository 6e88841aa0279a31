/*
 * Provides a property delegate that pulls FeedbackArgs out of an activity's intent extras, failing
 * with IllegalArgumentException when the extras or the argument are missing.
 */
package com.kakao.rentcar.presentation.feedback

import androidx.appcompat.app.AppCompatActivity
import feedback.ui.FeedbackArgs
import com.airbnb.mvrx.Mavericks
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Reads the Mavericks arguments stored in the extras of the activity's intent. */
class ActivityArgProperty : ReadOnlyProperty<AppCompatActivity, FeedbackArgs> {
    @Suppress("DEPRECATION")
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): FeedbackArgs {
        val extras = thisRef.intent?.extras
            ?: throw IllegalArgumentException("There are no intent!")
        // Setting the class loader before the lookup lets the bundle rebuild FeedbackArgs from its
        // stored form.
        extras.classLoader = FeedbackArgs::class.java.classLoader
        return extras.get(Mavericks.KEY_ARG) as FeedbackArgs?
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
    }
}
