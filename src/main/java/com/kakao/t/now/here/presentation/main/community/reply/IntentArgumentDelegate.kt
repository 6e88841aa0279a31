/*
 * Property delegate that reads the reply screen's argument from the host activity's intent extras
 * on every access. It throws IllegalArgumentException if the extras or the argument are missing.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import androidx.appcompat.app.AppCompatActivity
import nowhere.NowHereFeedReplyItemArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads the Mavericks argument stored in the activity's intent extras
class IntentArgumentDelegate : ReadOnlyProperty<AppCompatActivity, NowHereFeedReplyItemArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): NowHereFeedReplyItemArgs {
        val intent = thisRef.intent?.extras
            ?: throw IllegalArgumentException("There are no intent!")

        // Setting the class loader lets the Bundle unparcel the argument class, which the default
        // loader may not find.
        intent.classLoader = NowHereFeedReplyItemArgs::class.java.classLoader
        return intent["mavericks:arg"] as NowHereFeedReplyItemArgs?
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
    }
}
