/*
 * Hosts the pass home screen as a Compose view and turns its clicks and view-model actions into
 * navigation or into a switch between the purchase tab (10) and the my-pass tab (13).
 * Purchase-detail, my-pass-detail and subscription navigations all copy the referrer scheme,
 * vertical and unique id from this fragment's own PassHomeArgs. One view model is shared by the
 * Compose screen, the loading overlay in invalidate, the one-shot action observer started in
 * onViewCreated, and a fragment-result listener that other screens use to request a tab change.
 * Product and user-pass lists are requested again on each resume.
 */
package com.brisavik.newbike.presentation.pass.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.attribution.navigateTo
import app.bike.res.BikeStringIds
import app.ui.util.startActivitiesCompat
import app.util.toast
import analytics3.EventTracker
import analytics2.ScreenTrackable
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.pass.PassHomeAction
import com.brisavik.newbike.presentation.pass.mypass.MyPassDetailFragmentDirections
import com.brisavik.newbike.vertical.VerticalDeepLinkHandler
import deeplink2.DeepLinkHandler
import kotlinx.coroutines.launch
import presentation.pass.mypass.MyPassDetailArgs
import org.koin.core.component.inject
import app.pass.subscription.PassSubscriptionArgs
import presentation.pass.purchase.PurchasePassDetailArgs
import unnamed.RenbezaTheme
import pass.home.PassHomeArgs
import pass.home.PassHomeViewModel
import pass.home.PassScreen

internal class PassHomeFragment : BaseFragment(), ScreenTrackable {
    /**
     * Scoped to this fragment through Mavericks, so PassScreen, invalidate, observe and the
     * fragment-result listener all read and drive the same instance.
     */
    private val viewModel: PassHomeViewModel by fragmentViewModel()

    override val screenName: String = "\ubc14\uc774\ud06c_\ud328\uc2a4\uad8c"

    /**
     * Read from the fragment arguments through Mavericks. Its three referrer fields are passed
     * unchanged into every PurchasePassDetailArgs, MyPassDetailArgs and PassSubscriptionArgs built
     * below.
     */
    private val args: PassHomeArgs by args()

    /**
     * Injected through Koin. openLandingUrl uses it to decide whether a banner URL can be opened
     * as in-app intents.
     */
    private val urlHandler: DeepLinkHandler by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 10: purchase tab, 13: my pass tab
        setFragmentResultListener("HomeTabMoveRequestKey") { _, bundle ->
            when {
                // MoveToPurchase is checked first, so a bundle with both flags true selects the
                // purchase tab. A bundle with neither flag leaves the tab unchanged, because a
                // missing key reads as false.
                bundle.getBoolean("MoveToPurchase", false) -> viewModel.setPassTabId(10)
                bundle.getBoolean("MoveToMyPass", false) -> viewModel.setPassTabId(13)
            }
        }
        return ComposeView(requireContext()).apply {
            // Disposal of the composition is tied to the view-tree lifecycle, which for a fragment
            // is its view lifecycle. The composition is therefore torn down with the view rather
            // than when the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    // PassScreen receives the view model directly and reports clicks through these
                    // lambdas. Product-item and pass-detail clicks navigate using the clicked
                    // item's id. History opens its screen with no arguments. Back records the
                    // event and then finishes the host activity instead of popping a fragment. A
                    // banner without a landingUrl is only tracked and opens nothing.
                    PassScreen(
                        viewModel = viewModel,
                        onClickBack = {
                            EventTracker.passTicketHomeBackClick()
                            finishActivity()
                        },
                        onClickPassProductItem = {
                            navigateTo(
                                direction = PassHomeFragmentDirections.actionPassHomeFragmentToPurchasePassDetailFragment(),
                                args =
                                    PurchasePassDetailArgs(
                                        passId = it.id,
                                        referrerAppScheme = args.referrerAppScheme,
                                        referrerVertical = args.referrerVertical,
                                        referrerUniqueId = args.referrerUniqueId,
                                    ).asMavericksArgs(),
                            )
                        },
                        onClickHistory = {
                            EventTracker.myGalleNoClick()
                            navigateTo(
                                direction = PassHomeFragmentDirections.actionPassHomeFragmentToGalleNoFragment(),
                            )
                        },
                        onClickPassDetail = {
                            EventTracker.myPassSelectedClick()
                            navigateTo(
                                direction = PassHomeFragmentDirections.actionPassHomeFragmentToMyPassDetailFragment(),
                                args =
                                    MyPassDetailArgs(
                                        userPassId = it.id,
                                        referrerAppScheme = args.referrerAppScheme,
                                        referrerVertical = args.referrerVertical,
                                        referrerUniqueId = args.referrerUniqueId,
                                    ).asMavericksArgs(),
                            )
                        },
                        onClickBanner = {
                            EventTracker.passBannerClick(it.id)
                            it.landingUrl?.let { url ->
                                openLandingUrl(url)
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Tries the injected deep-link handler first. If it accepts the URL, the returned intents are
     * started together from a coroutine on the fragment's lifecycleScope, which is cancelled if
     * the fragment is destroyed first. Otherwise, the single intent built by
     * VerticalDeepLinkHandler.handleNoticeUrl is started directly.
     */
    private fun openLandingUrl(url: String) {
        // Captured once before the launch and reused inside the coroutine, so the coroutine never
        // calls requireContext itself.
        val context = requireContext()
        if (urlHandler.canHandleUrl(context, url)) {
            lifecycleScope.launch {
                context.startActivitiesCompat(urlHandler.getIntents(context, url))
            }
        } else {
            context.startActivity(VerticalDeepLinkHandler.handleNoticeUrl(context, url))
        }
    }

    /**
     * Mavericks calls this on state changes. The overlay shows while any of the three requests is
     * Loading and hides only when none of them is. For example, banners finished but products
     * still Loading keeps the overlay visible. Uninitialized, Success and Fail all count as not
     * loading.
     */
    override fun invalidate() = withState(viewModel) { state ->
        if (
            state.passProductListAsync is Loading ||
            state.myPassContentAsync is Loading ||
            state.passHomeBannerListAsync is Loading
        ) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Runs on every resume, including a return from a detail or subscription screen, so both lists
     * are fetched again. The banner list is not requested here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestPassProductList()
        viewModel.requestUserPassList()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The action observer is attached only after the base setup for the created view has run.
        observe()
    }

    /**
     * uniqueOnly with this id stops an already delivered action value from being delivered again
     * when the subscription restarts, for example after the view is recreated. This keeps a
     * pending action from navigating twice. Every branch navigates when it has an id and otherwise
     * falls back to tab 10 or 13.
     */
    private fun observe() =
        viewModel.onEach(PassHomeState::passHomeScreenAction, uniqueOnly("passHomeScreenAction")) { navigation ->
            when (navigation) {
                is PassHomeAction.PassHomeActionDefault -> {
                    // A non-null passId opens that product's purchase detail. A null passId falls
                    // back to the purchase tab.
                    if (navigation.passId != null) {
                        navigateTo(
                            direction = PassHomeFragmentDirections.actionPassHomeFragmentToPurchasePassDetailFragment(),
                            args =
                                PurchasePassDetailArgs(
                                    passId = navigation.passId,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                    } else {
                        viewModel.setPassTabId(10)
                    }

                    // Checked separately from the passId branch, so the not-found toast can
                    // accompany either the navigation or the tab switch.
                    if (navigation.pageNotFound) {
                        showNotFoundToast()
                    }
                }
                is PassHomeAction.MyPassDetail -> {
                    // Unlike MyPassMissing, a null id here only switches to the my-pass tab and
                    // shows no toast.
                    if (navigation.userPassId != null) {
                        navigateTo(
                            direction = PassHomeFragmentDirections.actionPassHomeFragmentToMyPassDetailFragment(),
                            args =
                                MyPassDetailArgs(
                                    userPassId = navigation.userPassId,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                    } else {
                        viewModel.setPassTabId(13)
                    }
                }
                is PassHomeAction.MyPassMissing -> {
                    // The navigation is the same as in MyPassDetail. Only the null case differs,
                    // by adding the not-found toast.
                    if (navigation.userPassId != null) {
                        navigateTo(
                            direction = PassHomeFragmentDirections.actionPassHomeFragmentToMyPassDetailFragment(),
                            args =
                                MyPassDetailArgs(
                                    userPassId = navigation.userPassId,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                    } else {
                        viewModel.setPassTabId(13)
                        showNotFoundToast()
                    }
                }
                is PassHomeAction.PassSubscription -> {
                    // Two navigations run in a fixed order. The my-pass detail opens first. The
                    // subscription screen then opens through an action defined on the my-pass
                    // detail destination, so it lands on top of that detail. Here changePayment is
                    // false.
                    if (navigation.userPassId != null) {
                        navigateTo(
                            direction = PassHomeFragmentDirections.actionPassHomeFragmentToMyPassDetailFragment(),
                            args =
                                MyPassDetailArgs(
                                    userPassId = navigation.userPassId,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                        // This must follow the first navigation, because the action belongs to
                        // MyPassDetailFragmentDirections and is issued from that destination.
                        navigateTo(
                            direction = MyPassDetailFragmentDirections.actionMyPassDetailFragmentToPassSubscriptionFragment(),
                            args =
                                PassSubscriptionArgs(
                                    changePayment = false,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                    } else {
                        viewModel.setPassTabId(13)
                        showNotFoundToast()
                    }
                }
                is PassHomeAction.ChangePaymentSubscription -> {
                    if (navigation.userPassId != null) {
                        navigateTo(
                            direction = PassHomeFragmentDirections.actionPassHomeFragmentToMyPassDetailFragment(),
                            args =
                                MyPassDetailArgs(
                                    userPassId = navigation.userPassId,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                        // The same two-step sequence as PassSubscription. The only difference is
                        // changePayment = true.
                        navigateTo(
                            direction = MyPassDetailFragmentDirections.actionMyPassDetailFragmentToPassSubscriptionFragment(),
                            args =
                                PassSubscriptionArgs(
                                    changePayment = true,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                    } else {
                        viewModel.setPassTabId(13)
                        showNotFoundToast()
                    }
                }
                is PassHomeAction.RestartSubscription -> {
                    if (navigation.userPassId != null) {
                        navigateTo(
                            direction = PassHomeFragmentDirections.actionPassHomeFragmentToMyPassDetailFragment(),
                            args =
                                MyPassDetailArgs(
                                    userPassId = navigation.userPassId,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                        // Sets showRestartSubscriptionDialog instead of changePayment, so
                        // changePayment takes the PassSubscriptionArgs default.
                        navigateTo(
                            direction = MyPassDetailFragmentDirections.actionMyPassDetailFragmentToPassSubscriptionFragment(),
                            args =
                                PassSubscriptionArgs(
                                    showRestartSubscriptionDialog = true,
                                    referrerAppScheme = args.referrerAppScheme,
                                    referrerVertical = args.referrerVertical,
                                    referrerUniqueId = args.referrerUniqueId,
                                ).asMavericksArgs(),
                        )
                    } else {
                        viewModel.setPassTabId(13)
                        showNotFoundToast()
                    }
                }
            }
        }

    /**
     * Uses requireContext, so it must only run while the fragment is attached. It shows the
     * bike_does_not_exist_page string as a toast.
     */
    private fun showNotFoundToast() {
        toast(requireContext(), BikeStringIds.bike_does_not_exist_page)
    }
}
