/*
 * Acts as a property getter that reads a Boolean from the fragment's arguments under the key's
 * name.
 */
package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import extra.ExtraKey
import kotlin.reflect.KProperty

class BooleanExtraDelegate(
    private val fragment: Fragment,
    private val key: ExtraKey,
) : (Any, KProperty<*>) -> Boolean {
    override fun invoke(_this: Any, property: KProperty<*>): Boolean {
        // Missing arguments, a missing key or a non-Boolean value all throw, naming the property.
        return fragment.arguments?.get(key.name) as? Boolean
            ?: throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
    }
}
