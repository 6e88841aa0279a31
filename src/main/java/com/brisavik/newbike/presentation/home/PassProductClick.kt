/*
 * Logs a tap on a pass product in the home sheet, then opens the pass home screen for that pass id
 * through the fragment's pass launcher.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.presentation.pass.PassHomeAction
import pass.home.PassHomeArgs

class PassProductClick(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(passId: String) {
        EventTracker.homeSheetPassProductClick(passId)
        // The referrer scheme and unique id are forwarded unchanged from the fragment's args,
        // along with its transition options.
        fragment.passActivityLauncher.launch(
            PassHomeArgs(
                passHomeScreenAction = PassHomeAction.PassHomeActionDefault(passId = passId),
                referrerAppScheme = fragment.args.referrerAppScheme,
                referrerVertical = "SUBS_CAROUSEL",
                referrerUniqueId = fragment.args.referrerUniqueId
            ),
            fragment.transitionOptions
        )
    }
}
