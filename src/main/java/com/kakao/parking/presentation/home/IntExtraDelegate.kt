package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import extra.ExtraKey

// Reads an Int fragment argument; a value of another type is rejected.
class IntExtraDelegate(
    private val fragment: Fragment,
    private val extraKey: ExtraKey
) : (Any?, KProperty<*>) -> Int? {
    override fun invoke(fragment: Any?, property: KProperty<*>): Int? {
        // A missing arguments bundle or key yields null; the invoke parameter named fragment is
        // unused.
        val value = this.fragment.arguments?.get(extraKey.name)
        // Null passes; only a present non-Int value throws.
        if (value != null && value !is Int)
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        return value as Int?
    }
}
