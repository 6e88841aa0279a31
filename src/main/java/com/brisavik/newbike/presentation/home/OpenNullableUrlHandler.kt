/*
 * Opens a given URL in the user-aware web view, with DismissAction.GONE as the toolbar status.
 */
package com.brisavik.newbike.presentation.home

import app.identity.DismissAction
import app.identity.IntentFactory

class OpenNullableUrlHandler(private val fragment: HomeFragment) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // A null URL is ignored, so no activity starts.
        url?.let {
            fragment.startActivity(
                IntentFactory.userawareWebview(
                    fragment.requireContext(),
                    toolbarStatus = DismissAction.GONE,
                    url = it
                )
            )
        }
    }
}
