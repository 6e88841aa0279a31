/*
 * Acts as a property getter that returns the ParkingDate stored in the fragment's arguments under
 * the key's name.
 */
package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import com.kakao.parking.domain.model.ParkingDate
import extra.ExtraKey
import kotlin.reflect.KProperty

class ParkingDateExtraDelegate(
    private val fragment: Fragment,
    private val key: ExtraKey,
) : (Any, KProperty<*>) -> ParkingDate {
    override fun invoke(_this: Any, property: KProperty<*>): ParkingDate {
        // Absent arguments, an absent key or a value of another type throw, naming the property.
        return fragment.arguments?.get(key.name) as? ParkingDate
            ?: throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
    }
}
