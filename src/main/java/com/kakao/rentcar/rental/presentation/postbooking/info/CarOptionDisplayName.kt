/*
 * Maps a car option to its display text, resolved with the fragment's context; requireContext
 * throws if the fragment is detached.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import com.kakao.rentcar.rental.domain.entity.CarOption

class CarOptionDisplayName(
    private val fragment: PostBookingMainFragment
) : (CarOption) -> CharSequence{
  override fun invoke(carOption: CarOption): CharSequence =
      carOption.getDisplayName(fragment.requireContext())
}
