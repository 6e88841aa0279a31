/*
 * Lets an activity expose its AgreementsArgs by property delegation, reading them from the intent
 * extras under the Mavericks argument key on every access.
 */
package com.kakao.t.platformcore.presenter.agreement

import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.Mavericks
import app.identity.AgreementsContract.AgreementsArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, AgreementsArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): AgreementsArgs {
        val bundle = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
        // The class loader is set so the bundle can unmarshal AgreementsArgs. Missing extras or a
        // missing key throw IllegalArgumentException, and a value of another type fails the cast.
        bundle.classLoader = AgreementsArgs::class.java.classLoader
        return (
            bundle[Mavericks.KEY_ARG]
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            ) as AgreementsArgs
    }
}
