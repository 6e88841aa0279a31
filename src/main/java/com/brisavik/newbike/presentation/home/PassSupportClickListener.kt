/*
 * Handles a tap on a pass support item on the home sheet. It first logs one of two analytics
 * events depending on onlyImage. Then it chooses a pass screen to open from the item's landing
 * page type. Each launch uses the fragment's pass launcher and transition options. Each launch
 * also forwards the fragment's referrer scheme and unique id, with the support type as the
 * referrer vertical.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.presentation.pass.PassHomeAction
import pass.home.PassHomeArgs

class PassSupportClickListener(
    private val fragment: HomeFragment,
) : Function2<HomePassSupport, Boolean, Unit> {
    override fun invoke(
        passSupport: HomePassSupport,
        onlyImage: Boolean,
    ) {
        // When onlyImage is true, the pass-user event is logged and carries only the support type.
        // Otherwise the non-pass-user event is logged and also carries the pass id.
        when {
            onlyImage -> {
                EventTracker.homeSheetPassSupportForPassUserClick(passSupport.supportType)
            }
            else -> {
                EventTracker.homeSheetPassSupportForNonPassUserClick(
                    type = passSupport.supportType,
                    passId = passSupport.passId
                )
            }
        }
        when (passSupport.landingPageType) {
            // UNKNOWN opens the same default pass home action as PASS_DETAIL, keyed by the item's
            // pass id.
            HomePassSupport.LandingPageType.UNKNOWN -> {
                fragment.passActivityLauncher.launch(
                    PassHomeArgs(
                        PassHomeAction.PassHomeActionDefault(
                            passId = passSupport.passId
                        ),
                        referrerAppScheme = fragment.args.referrerAppScheme,
                        referrerVertical = passSupport.supportType,
                        referrerUniqueId = fragment.args.referrerUniqueId,
                    ),
                    fragment.transitionOptions
                )
            }

            HomePassSupport.LandingPageType.PASS_DETAIL -> {
                fragment.passActivityLauncher.launch(
                    PassHomeArgs(
                        PassHomeAction.PassHomeActionDefault(
                            passId = passSupport.passId
                        ),
                        referrerAppScheme = fragment.args.referrerAppScheme,
                        referrerVertical = passSupport.supportType,
                        referrerUniqueId = fragment.args.referrerUniqueId,
                    ),
                    fragment.transitionOptions
                )
            }

            // MY_PASS opens the my-pass detail with a null argument, so the item's pass id is not
            // passed to that screen.
            HomePassSupport.LandingPageType.MY_PASS -> {
                fragment.passActivityLauncher.launch(
                    PassHomeArgs(
                        PassHomeAction.MyPassDetail(null),
                        referrerAppScheme = fragment.args.referrerAppScheme,
                        referrerVertical = passSupport.supportType,
                        referrerUniqueId = fragment.args.referrerUniqueId,
                    ),
                    fragment.transitionOptions
                )
            }
            else -> {

            }
        }
    }
}
