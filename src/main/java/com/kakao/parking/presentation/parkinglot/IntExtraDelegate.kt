package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import extra.ExtraKey
import kotlin.reflect.KProperty

class IntExtraDelegate(
    private val fragment: Fragment,
    private val key: ExtraKey,
) : (Any, KProperty<*>) -> Int? {
    /**
     * Returns null when absent. A present non-Int value, for example a Long, throws instead of
     * being converted.
     */
    override fun invoke(_this: Any, property: KProperty<*>): Int? {
        val value = fragment.arguments?.get(key.name)
        // A missing extra is allowed; only a value of another type fails.
        return value as? Int ?: value?.let {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
    }
}
