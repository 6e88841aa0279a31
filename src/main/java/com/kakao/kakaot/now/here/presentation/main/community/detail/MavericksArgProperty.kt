/*
 * Delegated property that reads the detail screen's navigation arguments from the activity's
 * intent on every access, with no caching.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import androidx.appcompat.app.AppCompatActivity
import app.navigation.NowHereDetailArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MavericksArgProperty : ReadOnlyProperty<AppCompatActivity, NowHereDetailArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): NowHereDetailArgs {
        val args: NowHereDetailArgs? = thisRef
            .intent?.let { intent ->
                val extras = intent.extras
                extras?.let {
                    // The class loader must be set before reading, so the bundle can rebuild the
                    // parcelled argument object.
                    it.classLoader = NowHereDetailArgs::class.java.classLoader
                    val obj = it.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    obj as NowHereDetailArgs
                }
            }

        // A missing intent or missing extras both end here; a missing key has already failed
        // above.
        return args ?: throw IllegalArgumentException("There are no intent!")
    }
}
