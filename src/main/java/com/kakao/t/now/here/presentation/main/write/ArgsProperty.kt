/*
 * Reads the screen's NowHereWriteFeedArgs from the hosting activity's intent extras each time the
 * delegated property is read, and throws instead of returning null.
 */
package com.kakao.t.now.here.presentation.main.write

import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nowhere.args.NowHereWriteFeedArgs

internal class ArgsProperty : ReadOnlyProperty<AppCompatActivity, NowHereWriteFeedArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): NowHereWriteFeedArgs {
        val args: NowHereWriteFeedArgs? = thisRef.intent?.let {
            if (it.extras != null) {
                with(it.extras!!) {
                    // Setting the bundle's class loader to the args class's loader lets the stored
                    // value be unparceled as that type before the cast.
                    classLoader = NowHereWriteFeedArgs::class.java.classLoader
                    val arg = get("mavericks:arg")
                    if (arg != null) {
                        arg as NowHereWriteFeedArgs
                    } else {
                        throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    }
                }
            } else {
                // A null intent and missing extras both end here and surface as the exception
                // below, while a missing key throws the other message.
                null
            }
        }

        return if (args != null) {
            args
        } else {
            throw IllegalArgumentException("There are no intent!")
        }
    }
}
