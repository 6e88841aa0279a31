/*
 * Builds navigation directions out of the car list, one to an error screen with its message,
 * optional title and request key, and one to payment.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources6.ViewIds

class CarListFragmentDirections {
  private data class ActionCarListFragmentToInBookingErrorFragment(
    public val errorMessage: String,
    public val title: String?,
    public val requestKey: String,
  ) : NavDirections {
    public override val actionId: Int =
        ViewIds.action_carListFragment_to_inBookingErrorFragment

    /**
     * The getter builds a new Bundle on each read, keyed by the property names; a null title is
     * still stored under its key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("errorMessage", this.errorMessage)
        result.putString("title", this.title)
        result.putString("requestKey", this.requestKey)
        return result
      }
  }

  public companion object {
    public fun actionCarListFragmentToInBookingErrorFragment(
      errorMessage: String,
      title: String?,
      requestKey: String,
    ): NavDirections = ActionCarListFragmentToInBookingErrorFragment(errorMessage, title,
        requestKey)

    /**
     * Payment takes no arguments, so an action-only direction carrying just the action id is
     * enough.
     */
    public fun actionCarListFragmentToPaymentFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(ViewIds.action_carListFragment_to_paymentFragment)
  }
}
