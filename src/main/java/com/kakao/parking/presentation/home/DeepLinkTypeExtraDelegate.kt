/*
 * Delegate function that returns the fragment's DeepLinkType argument stored under the key's name,
 * or null when there are no arguments or no entry.
 */
package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import com.kakao.parking.domain.model.DeepLinkType
import kotlin.reflect.KProperty
import extra.ExtraKey

// Reads a DeepLinkType fragment argument; a value of another type is rejected.
class DeepLinkTypeExtraDelegate(
    private val fragment: Fragment,
    private val extraKey: ExtraKey
) : (Any?, KProperty<*>) -> DeepLinkType? {
    /**
     * The receiver parameter is ignored; arguments always come from the fragment passed to the
     * constructor.
     */
    override fun invoke(fragment: Any?, property: KProperty<*>): DeepLinkType? {
        val value = this.fragment.arguments?.get(extraKey.name)
        // A wrong type throws an IllegalArgumentException that names the delegated property.
        if (value != null && value !is DeepLinkType)
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        return value as DeepLinkType?
    }
}
