/*
 * Wraps each navigation action ID from the pass home screen in an argument-free NavDirections
 * object for passing to NavController.navigate.
 */
package com.brisavik.newbike.presentation.pass.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class PassHomeFragmentDirections {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action ID, so the target destination receives no
     * arguments from these calls.
     */
    fun actionPassHomeFragmentToGalleNoFragment(): NavDirections =
      ActionOnlyNavDirections(IdResources.action_passHomeFragment_to_galleNoFragment)

    fun actionPassHomeFragmentToPurchasePassDetailFragment(): NavDirections =
      ActionOnlyNavDirections(IdResources.action_passHomeFragment_to_purchasePassDetailFragment)

    fun actionPassHomeFragmentToMyPassDetailFragment(): NavDirections =
      ActionOnlyNavDirections(IdResources.action_passHomeFragment_to_myPassDetailFragment)
  }
}
