/*
 * Property delegate that unpacks SelectFenteViaArgs from an activity's intent extras under a fixed
 * key; a missing intent, extras or value raises IllegalArgumentException.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.map

import androidx.appcompat.app.AppCompatActivity
import fentevia.map.SelectFenteViaArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgsProperty : ReadOnlyProperty<AppCompatActivity, SelectFenteViaArgs> {

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): SelectFenteViaArgs {
        return thisRef.intent?.extras?.let {
            // Needed so the bundle can unparcel SelectFenteViaArgs with that class's own
            // loader.
            it.setClassLoader(SelectFenteViaArgs::class.java.classLoader)

            val argKey = "mavericks:arg"

            // A null here, whether the key is absent or holds null, leads to the exception below.
            val arg = it[argKey]
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // A value of a different type under this key ends in ClassCastException, not
            // IllegalArgumentException.
            arg as SelectFenteViaArgs
        } ?: throw IllegalArgumentException("There are no intent!")
    }
}
