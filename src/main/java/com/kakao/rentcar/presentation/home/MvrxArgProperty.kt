package com.kakao.rentcar.presentation.home

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads the HomeArgs stored under the Mavericks argument key; throws IllegalArgumentException if
 * the intent, extras or argument is missing.
 */
class MvrxArgProperty : ReadOnlyProperty<AppCompatActivity, HomeArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): HomeArgs {
        val intent = thisRef.intent
        if (intent == null) {
            throw IllegalArgumentException("There are no intent!")
        }
        val extras = intent.extras
        if (extras == null) {
            throw IllegalArgumentException("There are no intent!")
        }
        // Set before reading so the HomeArgs class resolves when extras are unparcelled.
        extras.classLoader = HomeArgs::class.java.classLoader
        val arg = extras.get("mavericks:arg") ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
        return arg as HomeArgs
    }
}
