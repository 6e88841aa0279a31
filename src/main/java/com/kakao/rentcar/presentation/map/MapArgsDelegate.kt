/*
 * Reads MapArgs from the hosting activity's launch Intent on every property access. It throws
 * IllegalArgumentException when the Intent has no extras or nothing is stored under the Mavericks
 * argument key.
 */
package com.kakao.rentcar.presentation.map

import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.Mavericks
import kr.MapArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MapArgsDelegate : ReadOnlyProperty<AppCompatActivity, MapArgs> {

  override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): MapArgs {
    val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
    val args = extras.apply {
      // The Bundle needs MapArgs' class loader to unparcel that type.
      classLoader = MapArgs::class.java.classLoader
    }.get(Mavericks.KEY_ARG) ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
    // A value of another type under the key fails here with ClassCastException.
    return args as MapArgs
  }

}
