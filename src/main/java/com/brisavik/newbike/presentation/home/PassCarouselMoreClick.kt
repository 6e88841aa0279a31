/*
 * Opens the pass home screen from the carousel's "more" entry through the fragment's pass
 * launcher, passing a null pass id and the referrer fields from the fragment's args.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.presentation.pass.PassHomeAction
import pass.home.PassHomeArgs

class PassCarouselMoreClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.passActivityLauncher.launch(
            PassHomeArgs(
                passHomeScreenAction = PassHomeAction.PassHomeActionDefault(passId = null),
                referrerAppScheme = fragment.args.referrerAppScheme,
                referrerVertical = "SUBS_CAROUSEL_MORE",
                referrerUniqueId = fragment.args.referrerUniqueId
            ),
            fragment.transitionOptions
        )
    }
}
