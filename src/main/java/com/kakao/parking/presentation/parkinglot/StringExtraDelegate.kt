/*
 * Acts as a property getter that returns the String stored in the fragment's arguments under the
 * key's name.
 */
package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import extra.ExtraKey
import kotlin.reflect.KProperty

class StringExtraDelegate(
    private val fragment: Fragment,
    private val key: ExtraKey,
) : (Any, KProperty<*>) -> String {
    override fun invoke(_this: Any, property: KProperty<*>): String {
        // Any absent or non-String value throws.
        return fragment.arguments?.get(key.name) as? String
            ?: throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
    }
}
