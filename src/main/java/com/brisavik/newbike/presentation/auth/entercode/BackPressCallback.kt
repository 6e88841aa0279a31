/*
 * Back handling for the enter-code fragment, one step up its navigation graph.
 */
package com.brisavik.newbike.presentation.auth.entercode

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

// Navigates up on back press.
internal class BackPressCallback(
    private val fragment: AuthEnterCodeFragment
) : OnBackPressedCallback(true) {
    /**
     * The callback starts enabled, so every back press reaches here while it is registered.
     */
    override fun handleOnBackPressed() {
        fragment.findNavController().navigateUp()
    }
}
