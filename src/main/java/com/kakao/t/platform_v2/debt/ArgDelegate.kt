/*
 * Delegated property that reads a DebtCollectExtra from the hosting activity's intent extras under
 * the "mavericks:arg" key, throwing IllegalArgumentException when the intent, extras or value is
 * missing.
 */
package com.kakao.t.platform_v2.debt

import androidx.appcompat.app.AppCompatActivity
import app.navigation.DebtCollectContract.DebtCollectExtra
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads the Mavericks argument stored in the activity's intent extras.
 */
class ArgDelegate : ReadOnlyProperty<AppCompatActivity, DebtCollectExtra> {

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): DebtCollectExtra {
        val intent = thisRef.intent ?: throw IllegalArgumentException("There are no intent!")
        val bundle = intent.extras ?: throw IllegalArgumentException("There are no intent!")
        // The bundle needs the app's class loader to unparcel the custom DebtCollectExtra type.
        bundle.classLoader = DebtCollectExtra::class.java.classLoader

        // A stored value of another type fails here with ClassCastException.
        return (bundle["mavericks:arg"]
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as DebtCollectExtra
    }
}
