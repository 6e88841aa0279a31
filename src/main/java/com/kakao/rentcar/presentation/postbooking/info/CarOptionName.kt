/*
 * Function object that maps a car option to its display name.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CarOption

internal object CarOptionName : (CarOption) -> CharSequence {
    override fun invoke(option: CarOption): CharSequence = option.displayName
}
