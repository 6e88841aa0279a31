/*
 * Opens the URL in the user-aware web view with toolbar status DismissAction.GONE; the non-null
 * parameter type makes a null check unnecessary.
 */
package com.brisavik.newbike.presentation.home

import app.identity.DismissAction
import app.identity.IntentFactory

class OpenUrlHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.startActivity(
            IntentFactory.userawareWebview(
                fragment.requireContext(),
                toolbarStatus = DismissAction.GONE,
                url = url
            )
        )
    }
}
