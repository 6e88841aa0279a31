/*
 * Supplies the navigation action from address registration to address search, and that action
 * carries no arguments to the search screen.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.taxi.R

class RegisterAddressFragmentDirections {
  companion object {
    fun actionRegisterAddressFragmentToSearchAddressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerAddressFragment_to_searchAddressFragment)
  }
}
