/*
 * Draws the payment setup dialog in Compose for a PaymentSetupDialogFragment, reading state from
 * viewModel40 and showing one of three scenes (payment, coupon or before-load), plus an optional
 * install bottom sheet. Screen callbacks go to viewModel40, viewModel41 or the fragment's
 * viewModel. One-shot work arrives as state.action and runs in a LaunchedEffect, where most
 * branches call consumeAction. Activity launchers are registered first, so callbacks and actions
 * can start registration flows whose results flow back into the view models. Logging and closing
 * go through the fragment.
 */
package com.kakao.t.library.paymentdialog.v2

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import app.identity.CardDetail
import app.paymentdialog.screen.BeforeLoadSceneScreen
import app.paymentdialog.screen.CouponScreen
import app.paymentdialog.screen.PaymentScreen
import compose.dialog.RenbezaBottomSheetDialog
import maverickscompose.collectAsState
import payment4.PaymentProviders

/**
 * Holds only the fragment; every view model, log call, intent and close call is reached through
 * it, so the fragment must be attached while this composes.
 */
internal class PaymentSetupDialogContent(private val fragment: PaymentSetupDialogFragment) {
    @Composable
    operator fun invoke() {
        // Registered before the scene branch so the same launchers exist whatever scene is shown;
        // each launcher routes its ActivityResult back into the view model that owns that payment
        // method.
        val selectTCardLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                fragment.viewModel41.setupTCard(result)
            }
        val selectCardLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                fragment.viewModel41.setupNormalAppCard(result)
            }

        val selectGlobalCardLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                fragment.viewModel41.setupGlobalAppCard(result)
            }

        // SelectTpointLambda ignores the returned result and asks the fragment's viewModel to
        // select TPOINT.
        val selectTPointLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                SelectTpointLambda(fragment)
            )

        // Only the result's data Intent is passed on, not the result code.
        val selectPhoneLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                fragment.viewModel40.setupSamsungPay(result.data)
            }

        // Uses the CardDetail contract instead of StartActivityForResult, so the callback receives
        // that contract's output type rather than an ActivityResult.
        val selectPayPalLauncher =
            rememberLauncherForActivityResult(CardDetail()) { result ->
                fragment.viewModel40.setupPayPal(result)
            }

        // Reading value here makes every state change recompose the whole content, including the
        // scene branch and the action effect below.
        val state = fragment.viewModel40.collectAsState().value

        // Back in the coupon scene calls handleCouponCancel, the same as the coupon screen's
        // onBack; in any other scene it dismisses.
        BackHandler {
            if (state.scene is PaymentSetupScene.CouponScene) {
                fragment.viewModel40.handleCouponCancel()
            } else {
                fragment.viewModel40.handleDismiss()
            }
        }

        // The first loaded scene is logged only once
        val jumpFirstStateLogging = rememberSaveable { mutableStateOf(true) }
        // rememberSaveable keeps the flag across configuration changes, so rotating after the
        // first real scene does not log again; BeforeLoadScene never counts as the first state.
        // This runs during composition, not inside an effect.
        if (state.scene != PaymentSetupScene.BeforeLoadScene && jumpFirstStateLogging.value) {
            fragment.logFirstState(state.scene)
            jumpFirstStateLogging.value = false
        }

        // Only one branch is composed at a time, so Unit-keyed effects rerun each time their
        // branch is re-entered; for example, going to coupons and back logs the payment page view
        // a second time.
        when (val scene = state.scene) {
            is PaymentSetupScene.PaymentScene -> {
                LaunchedEffect(Unit) {
                    fragment.pageViewLogging("결제_통합팝업")
                }
                // Keyed on the selected group type, so it logs once on first display and again
                // after each group change.
                LaunchedEffect(scene.paymentMethodGroupContainer.selectedGroupType) {
                    fragment.logPaymentGroupChange(scene.paymentMethodGroupContainer.selectedGroupType)
                }
                PaymentScreen(
                    paymentSetupScene = scene,
                    buttonConfig = fragment.buttonConfig,
                    onCompleteSetup = onCompleteSetup@{
                        // If nothing is payable, completing acts as a cancel: it logs the
                        // remaining methods and closes with a cancel result, skipping the
                        // trip-accept calls and the selection logs.
                        if (scene.isPayAvailable().not()) {
                            fragment.logCancel(scene.remainPaymentMethodList)
                            fragment.closeWithCancelResult()
                            return@onCompleteSetup
                        }
                        // A paid group always accepts a paid trip. Otherwise the callback's
                        // boolean decides: true accepts a free trip, and false makes neither
                        // accept call.
                        if (scene.paymentMethodGroupContainer.isPaid()) {
                            fragment.viewModel.onAcceptedPaidTrip()
                        } else if (it) {
                            fragment.viewModel.onAcceptedFreeTrip()
                        }

                        // Writes one selection log per entry in listPaymentMethods, each with the
                        // trip built from tripSearchInput, which may be null.
                        scene.listPaymentMethods.forEach { payMethodType ->
                            fragment.logSelectedPayment(
                                trip = fragment.tripSearchInput?.toTrip(),
                                resultPaymentMethodStatus = payMethodType
                            )
                        }
                        // Every path that passes the payable check ends here.
                        fragment.closeWithResult()
                    },
                    onShowPaymentSetup = {
                        fragment.viewModel40.showScene(PaymentSetupScene.BeforeLoadScene)
                    },
                    onShowCoupon = {
                        fragment.viewModel40.setupCouponList()
                    },
                    onUseTPoint = { use ->
                        fragment.viewModel40.setUseTPoint(use)
                    },
                    onSelectPaymentMethod = { paymentMethod ->
                        fragment.viewModel40.selectPaymentMethod(paymentMethod)
                    },
                    onRequestAddPaymentMethod = { methodType, paymentGroupSetup ->

                        fragment.logPayway(null, "결제수단등록")

                        when (methodType) {
                            // Card methods go to viewModel41 instead of launching here; the card
                            // launchers start only from the SelectNormalCard and SelectGlobalCard
                            // actions below.
                            PaymentProviders.PaymentMethodType2.CARD -> {
                                fragment.viewModel41.setNormalCardFromDialog(true, paymentGroupSetup)
                            }

                            // TPOINT is the only method launched directly from this callback,
                            // using the intent the fragment builds.
                            PaymentProviders.PaymentMethodType2.TPOINT -> {
                                selectTPointLauncher.launch(
                                    fragment.getTPointRegistrationIntent()
                                )
                            }

                            PaymentProviders.PaymentMethodType2.T_CARD -> {
                                fragment.viewModel41.setTCardFromDialog(true, paymentGroupSetup)
                            }

                            // The phone launcher itself starts only when the ChargeSamsungPhone
                            // action is handled below.
                            PaymentProviders.PaymentMethodType2.PHONE -> {
                                fragment.viewModel40.requestSamsungPayPaymentMethod2(paymentGroupSetup)
                            }

                            // This request receives the fragment itself, along with the group
                            // setup.
                            PaymentProviders.PaymentMethodType2.PAYPAL -> {
                                fragment.viewModel40.requestPayPalPaymentMethod(fragment, paymentGroupSetup)
                            }

                            PaymentProviders.PaymentMethodType2.GLOBAL_CARD -> {
                                fragment.viewModel41.setGlobalCardFromDialog(true, paymentGroupSetup)
                            }

                            else -> {
                                // none
                            }
                        }
                    },
                    onSelectGroup = { groupType ->
                        fragment.viewModel40.selectGroup(groupType)
                    },
                    onDismissDialog = {
                        fragment.viewModel40.handleDismiss()
                    },
                    onClose = {
                        fragment.viewModel40.handleDismiss()
                    }
                )
            }

            is PaymentSetupScene.CouponScene -> {
                // Logs the coupon page view once each time the coupon scene is entered.
                LaunchedEffect(Unit) {
                    fragment.pageViewLogging("결제_통합팝업_쿠폰함")
                }
                // Keyed on the id, handleCouponAdded runs once per distinct added coupon rather
                // than on every recomposition; a null id composes no effect.
                if (scene.addedCouponId != null) {
                    val addedCouponId = scene.addedCouponId
                    LaunchedEffect(addedCouponId) {
                        fragment.viewModel40.handleCouponAdded()
                    }
                }
                CouponScreen(
                    couponScene = scene,
                    buttonConfig = fragment.buttonConfig,
                    onCouponApply = {
                        fragment.viewModel40.handleCouponApply()
                    },
                    onCouponSelect = { coupon, index ->
                        fragment.viewModel40.handleCouponSelect(coupon, index)
                    },
                    onCouponRemove = { coupon ->
                        fragment.viewModel40.handleCouponRemove(coupon)
                    },
                    onBack = {
                        fragment.viewModel40.handleCouponCancel()
                    }
                )
            }

            is PaymentSetupScene.BeforeLoadScene -> {
                // The before-load scene has no callbacks and is configured only by the fragment's
                // initialMode.
                BeforeLoadSceneScreen(
                    initialMode = fragment.initialMode
                )
            }
        }

        val dialog = state.dialog
        // The empty onDismissRequest ignores outside taps, so the sheet closes only through its
        // own callbacks changing state.dialog.
        if (dialog == TalkDialogEvent.LaunchTalkInstallDialog) {
            RenbezaBottomSheetDialog(
                onDismissRequest = {},
            ) {
                InstallKakaoTalkDialog(
                    onLaunchTalkInstall = {
                        fragment.viewModel40.launchKakaoTalkInstall()
                    },
                    onLaunchCustomerCenter = {
                        fragment.viewModel40.launchRenbezaCustomerCenter()
                    },
                    onDismissDialog = {
                        fragment.viewModel40.handleDismiss()
                    }
                )
            }
        }

        // Keyed on state.action, so each new action value starts this block once; setting an equal
        // value again does not rerun it. Most branches call consumeAction, but the phone and card
        // launch branches do not.
        LaunchedEffect(
            state.action,
        ) {
            when (val currentAction = state.action) {
                is PaymentSetupActions.ChargeSamsungPhone -> {
                    // apply exposes the action's paymentGroupSetup, which the intent builder
                    // needs.
                    currentAction.apply {
                        fragment.logAddedPayway(PaymentProviders.PaymentMethodType2.PHONE)
                        selectPhoneLauncher.launch(
                            fragment.viewModel40.getSamsungPayIntent(fragment, paymentGroupSetup)
                        )
                    }
                }

                is PaymentSetupActions.TpointSetupSuccess -> {
                    fragment.logAddedPayway(PaymentProviders.PaymentMethodType2.TPOINT)
                    // The action is consumed before closing so it is cleared even though the
                    // dialog is going away.
                    fragment.viewModel40.consumeAction()
                    fragment.closeWithAddedPaymentResult()
                }

                is PaymentSetupActions.SelectNormalCard -> {
                    currentAction.apply {
                        selectCardLauncher.launch(
                            fragment.getNormalCardAddIntent(paymentGroupSetup)
                        )
                    }
                }

                is PaymentSetupActions.SelectGlobalCard -> {
                    currentAction.apply {
                        selectGlobalCardLauncher.launch(
                            fragment.getAnywayCardAddIntent(paymentGroupSetup)
                        )
                    }
                }

                is PaymentSetupActions.TCardSetupSuccess -> {
                    fragment.logAddedPayway(PaymentProviders.PaymentMethodType2.T_CARD)
                    fragment.viewModel40.consumeAction()
                    fragment.closeWithAddedPaymentResult()
                }

                is PaymentSetupActions.NormalCardSetupSuccess -> {
                    // Unlike the other success branches, the logged method comes from the action
                    // itself.
                    fragment.logAddedPayway(currentAction.paymentMethod)
                    fragment.viewModel40.consumeAction()
                    fragment.closeWithAddedPaymentResult()
                }

                is PaymentSetupActions.PayPalSetupSuccess -> {
                    fragment.logAddedPayway(PaymentProviders.PaymentMethodType2.PAYPAL)
                    fragment.viewModel40.consumeAction()
                    fragment.closeWithAddedPaymentResult()
                }

                is PaymentSetupActions.ShowPaymentMethods -> {
                    fragment.viewModel40.consumeAction()
                }

                is PaymentSetupActions.AddedPaymentMethodWithClose -> {
                    fragment.logAddedPayway(null, "결제수단등록")
                    fragment.viewModel40.consumeAction()
                    // The optional selected method type is converted for the result; when it is
                    // null, closeWithResult receives null.
                    fragment.closeWithResult(currentAction.selectedPaymentMethodType?.toPaymentResultType())
                }

                is PaymentSetupActions.CouponPayWarning -> {
                    // The three warning actions share the same handling: show the message, then
                    // consume.
                    fragment.showMessage(currentAction.message)
                    fragment.viewModel40.consumeAction()
                }

                is PaymentSetupActions.CouponWarning -> {
                    fragment.showMessage(currentAction.message)
                    fragment.viewModel40.consumeAction()
                }

                is PaymentSetupActions.PayPalWarning -> {
                    fragment.showMessage(currentAction.message)
                    fragment.viewModel40.consumeAction()
                }

                is PaymentSetupActions.ThrowException -> {
                    // The action is consumed first so state is cleared before the exception leaves
                    // this effect's coroutine.
                    fragment.viewModel40.consumeAction()
                    throw currentAction.e
                }

                is PaymentSetupActions.CouponRegister -> {
                    fragment.viewModel40.consumeAction()
                    // The action is consumed before leaving for the coupon register URL.
                    fragment.launchCouponRegister(currentAction.url)
                }

                is PaymentSetupActions.CloseWithCancel -> {
                    fragment.viewModel40.consumeAction()
                    fragment.closeWithCancelResult()
                }

                // None is the idle value and does nothing.
                PaymentSetupActions.None -> {
                    // none
                }
            }
        }
    }
}
