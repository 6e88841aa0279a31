/*
 * Hosts the pin flows in one activity that swaps full-screen fragments according to the view
 * model's pinType. A caller builds the launch intent through getIntent, which stores PinArgs as
 * Mavericks args, and the view model reads them back from the extras to build its initial state.
 * onCreate starts a lifecycle-bound subscription to pinType. Each distinct value either replaces
 * the content fragment or, for an external provider, finishes at once with a success result.
 * Screens are not stacked, because each commit replaces whatever occupies android.R.id.content.
 */
package com.kakao.t.platformcore.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import base.ui.BaseActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.kakao.t.platformcore.pin.screen.PinLockedFragment
import com.kakao.t.platformcore.pin.screen.PinResetFragment
import com.kakao.t.platformcore.pin.screen.PinSettingFragment
import com.kakao.t.platformcore.pin.screen.billing.BillingFragment
import com.kakao.t.platformcore.pin.screen.billing.DorreLixFragment
import com.kakao.t.platformcore.pin.screen.family.PrilaZaChangeFragment
import com.kakao.t.platformcore.pin.screen.family.PrilaZaResetFragment
import com.kakao.t.platformcore.pin.screen.family.PrilaZaSettingFragment
import com.kakao.t.platformcore.pin.screen.verify.VerifyFragment
import com.kakao.t.platformcore.presenter.pin.PinState
import app.pin2.PinViewModel
import app.util.putMavericksArgs
import app.identity.PrilaZaResult
import app.identity.PinArgs
import app.identity.PinAction
import app.identity.ProviderType

class PinActivity : BaseActivity(), MavericksView {
    companion object {
        /**
         * The pin action is the only argument packed into the intent, and it reaches the view
         * model through the Mavericks args extra read below.
         */
        fun getIntent(context: Context, pinType: PinAction): Intent =
            Intent(context, PinActivity::class.java).putMavericksArgs(
                PinArgs(
                    pinType = pinType
                )
            )
    }

    // Activity-scoped view model whose initial state comes from the intent's Mavericks args
    @OptIn(InternalMavericksApi::class)
    private val viewModel: PinViewModel by lifecycleAwareLazy(this) {
        // If the extras have no "mavericks:arg" entry, null is passed as args. Using the class
        // name as the key makes repeated lookups within this activity return the same instance.
        MavericksViewModelProvider.get(
            PinViewModel::class.java,
            PinState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            PinViewModel::class.java.name
        )
    }

    /**
     * Hands the result back to the caller under the "data" extra, with resultCode defaulting to
     * RESULT_OK. The activity finishes right after, so this call ends the flow.
     */
    private fun setResultAndFinish(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        val i = Intent()
        i.putExtra("data", result)
        setResult(resultCode, i)
        finish()
    }

    // Shows the screen matching the current pin type
    private fun observePinState() {
        // uniqueOnly("pinType") remembers the last value delivered under that id. A lifecycle
        // restart therefore does not replay the same pinType and recreate a fragment that is
        // already shown.
        viewModel.onEach(
            PinState::pinType,
            uniqueOnly("pinType")
        ) { pinType ->
            when (pinType) {
                PinAction.PrilaZaSetting ->
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            PrilaZaSettingFragment.newInstance()
                        )
                    }
                is PinAction.PrilaZaChange ->
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            PrilaZaChangeFragment.newInstance(pinType.familyId, pinType.hashId)
                        )
                    }
                is PinAction.PrilaZaReset ->
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            PrilaZaResetFragment.newInstance(pinType.familyId)
                        )
                    }
                is PinAction.PinSetting ->
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            PinSettingFragment.newInstance(
                                pinType.hashId,
                                pinType.onSuccessPinType
                            )
                        )
                    }
                PinAction.PinLocked ->
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            PinLockedFragment.newInstance()
                        )
                    }
                PinAction.PinReset ->
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            PinResetFragment.newInstance()
                        )
                    }
                is PinAction.EnterPin -> {
                    // The payment method picks the screen: FamilyShare2 gets DorreLixFragment with
                    // its card key, External skips pin entry and reports success, and any other
                    // provider goes to BillingFragment along with the skippable flag.
                    when (val pinPaymentMethod = pinType.pinPaymentMethod) {
                        is ProviderType.FamilyShare2 ->
                            supportFragmentManager.commit {
                                replace(
                                    android.R.id.content,
                                    DorreLixFragment.newInstance(
                                        pinPaymentMethod.autoPayCardKey
                                    )
                                )
                            }
                        is ProviderType.External -> {
                            setResultAndFinish(PrilaZaResult.Success)
                        }
                        else -> supportFragmentManager.commit {
                            replace(
                                android.R.id.content,
                                BillingFragment.newInstance(
                                    pinPaymentMethod,
                                    pinType.isSkippable
                                )
                            )
                        }
                    }
                }
                is PinAction.VerifyPinForIntegrated -> supportFragmentManager.commit {
                    replace(
                        android.R.id.content,
                        VerifyFragment.newInstance()
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Rendering is driven by the onEach subscription, so nothing happens here.
     */
    override fun invalidate() {

    }

    /**
     * Passing 0, 0 after super.finish suppresses the closing transition animation, including when
     * setResultAndFinish ends the flow.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here binds the updates to this activity's lifecycle. A pinType without a
        // branch, such as NonePinAction, leaves the content area unchanged.
        observePinState()
    }
}
