/*
 * Provides QR-screen navigation: a companion function returns an argument-free
 * ActionOnlyNavDirections for the enter-code action id, and the private constructor prevents
 * instances.
 */
package com.brisavik.newbike.presentation.recognizecode.qr

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class RecognizeCodeQrFragmentDirections private constructor() {
    companion object {
        fun actionBikeRecognizeCodeQrFragmentToBikeRecognizeCodeEnterCodeFragment(): NavDirections = ActionOnlyNavDirections(IdResources.action_bike_recognize_code_qr_fragment_to_bike_recognize_code_enter_code_fragment)
    }
}
