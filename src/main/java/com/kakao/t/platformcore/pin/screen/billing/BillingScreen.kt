package com.kakao.t.platformcore.pin.screen.billing

import analytics2.AnalyticsAdapter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.pin2.PinViewModel
import app.util.toast
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.billing.BillingAction
import com.kakao.t.platformcore.presenter.pin.billing.BillingDialog
import com.kakao.t.platformcore.presenter.pin.billing.BillingState
import com.kakao.t.platformcore.presenter.pin.billing.PinBillingViewModel
import pin.billing.composable.BillingDialogScreen

/**
 * PIN billing over the built billing view model: the billing screens and their dialogs, and the
 * actions the view model sets. A PIN checked (Success) goes to onUserLogin, a failure to
 * onBenefitCohortFailed, closing the flow to onNext; ToPinSetting moves the shared PIN flow on
 * to PIN setting. The screens log through their own trackers, so sharedService is only handed in
 * by the host.
 */
@Composable
internal fun BillingScreen(
    onCardPrepared: () -> Unit,
    onCardFinish: () -> Unit,
    onNext: () -> Unit,
    onUserLogin: () -> Unit,
    onBenefitCohortFailed: (Throwable) -> Unit,
    skippable: Boolean,
    pinViewModel: PinViewModel,
    billingViewModel: PinBillingViewModel,
    sharedService: AnalyticsAdapter,
) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(IdentityVerificationContract()) { result: VerificationResult? ->
        when (result) {
            is VerificationResult.Failed -> onBenefitCohortFailed(Exception())
            is VerificationResult.Success -> pinViewModel.setPinType(PinAction.PinSetting(result.hashId))
            is VerificationResult.Inconsistency ->
                billingViewModel.setDialog(BillingDialog.IdentityWarningDialog(result.message))
            else -> onNext()
        }
    }
    pin.billing.composable.BillingScreen(
        setSecure = onCardPrepared,
        clearSecure = onCardFinish,
        onCanceled = onNext,
        onFail = onBenefitCohortFailed,
        pinViewModel = pinViewModel,
        billingViewModel = billingViewModel,
        allowEasyPay = skippable
    )
    BillingDialogScreen(
        billingViewModel = billingViewModel,
        pinViewModel = pinViewModel,
        onFail = onBenefitCohortFailed,
        onCanceled = onNext
    )
    val action = billingViewModel.collectAsState(BillingState::action).value
    LaunchedEffect(action) {
        when (action) {
            is BillingAction.Success -> {
                action.message?.let { toast(context, it) }
                onUserLogin()
            }
            is BillingAction.Fail -> onBenefitCohortFailed(action.throwable)
            is BillingAction.ToPinSetting -> pinViewModel.setPinType(PinAction.PinSetting())
            is BillingAction.ShowIdentityVerificationActivity -> {
                launcher.launch(IdentityVerificationArgs(action.identityType, "identity"))
                billingViewModel.setAction(BillingAction.None)
            }
            else -> Unit
        }
    }
}
