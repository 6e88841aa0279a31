/*
 * Reads back the ReturnedArgs that getIntent stores under Mavericks.KEY_ARG, on every property
 * access, and throws IllegalArgumentException when the intent extras or the argument are missing.
 */
package com.kakao.rentcar.presentation.postbooking.returned

import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.Mavericks
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import postreturn.ReturnedArgs

/**
 * Delegate that reads [ReturnedArgs] from the Mavericks argument in an [AppCompatActivity]'s intent extras.
 */
class ReturnedArgsDelegate : ReadOnlyProperty<AppCompatActivity, ReturnedArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ReturnedArgs {
        thisRef.intent?.extras?.run {
            // Setting the class loader lets the Bundle load the ReturnedArgs class while
            // unmarshalling the extra.
            classLoader = ReturnedArgs::class.java.classLoader
            return (get(Mavericks.KEY_ARG)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as ReturnedArgs
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
