/*
 * Supplies the navigation step from the QR screen to the enter-code screen as an action-only
 * direction with no arguments.
 */
package com.brisavik.newbike.presentation.auth.qr

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class AuthQRDirections {
    companion object {
        fun actionAuthQRFragmentToAuthEnterCodeFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_authQRFragment_to_authEnterCodeFragment)
    }
}
