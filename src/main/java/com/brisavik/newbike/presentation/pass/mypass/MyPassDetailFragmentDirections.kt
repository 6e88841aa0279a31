/*
 * Argument-free NavDirections for the two actions leaving the pass detail screen, toward the
 * refund reason and subscription screens.
 */
package com.brisavik.newbike.presentation.pass.mypass

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class MyPassDetailFragmentDirections {
  companion object {
    /**
     * The returned directions carry only the action ID and an empty argument bundle.
     */
    fun actionMyPassDetailFragmentToPassRefundReasonFragment(): NavDirections =
      ActionOnlyNavDirections(IdResources.action_myPassDetailFragment_to_passRefundReasonFragment)

    fun actionMyPassDetailFragmentToPassSubscriptionFragment(): NavDirections =
      ActionOnlyNavDirections(IdResources.action_myPassDetailFragment_to_passSubscriptionFragment)
  }
}
