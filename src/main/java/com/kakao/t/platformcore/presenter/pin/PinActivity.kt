/*
 * Shows one PIN-related screen, picked by the PinAction passed in the launching intent. getIntent
 * wraps the action in PinArgs as Mavericks arguments, and PinState's secondary constructor reads
 * them, so the view model starts with that pinType. onCreate subscribes to pinType, and each new
 * value swaps the matching fragment into the window's content view. For an external payment
 * provider the activity instead finishes at once with a success result.
 */
package com.kakao.t.platformcore.presenter.pin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.pin2.PinViewModel
import app.util.putMavericksArgs
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.identity.PrilaZaResult
import app.identity.PinArgs
import app.identity.PinAction
import app.identity.ProviderType
import com.kakao.t.platformcore.presenter.pin.billing.BillingFragment
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixFragment
import com.kakao.t.platformcore.presenter.pin.family.change.PrilaZaChangeFragment
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetFragment
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingFragment
import com.kakao.t.platformcore.presenter.pin.locked.PinLockedFragment
import com.kakao.t.platformcore.presenter.pin.reset.PinResetFragment
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingFragment
import com.kakao.t.platformcore.presenter.pin.verify.VerifyFragment

class PinActivity : BaseActivity(), MavericksView {

    /**
     * Mavericks builds the initial PinState from the intent's arguments through the PinState(args)
     * constructor, so launching without getIntent leaves pinType at its default.
     */
    private val viewModel: PinViewModel by viewModel()

    companion object {

        // Callers should launch through this intent; the action becomes the view model's starting
        // pinType and decides which fragment appears first.
        fun getIntent(context: Context, pinType: PinAction): Intent {
            val args = PinArgs(pinType)
            return Intent(context, PinActivity::class.java)
                .putMavericksArgs(args)
        }
    }

    override fun finish() {
        super.finish()
        // Zero for both animations removes the closing transition. It runs after super.finish so
        // it applies to this close.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One subscription drives all screen changes, so it is set up once here rather than in
        // invalidate.
        observePinType()
    }

    /**
     * Nothing to render here: fragments are swapped only from the pinType subscription, and each
     * fragment draws its own UI.
     */
    override fun invalidate() {
        // no-op
    }

    private fun observePinType() {
        // The fixed uniqueOnly id keeps a pinType that was already delivered from being delivered
        // again, for example after recreation, so a restored fragment is not replaced by a fresh
        // copy. Any unmatched action, including the default NonePinAction, leaves the content
        // empty.
        viewModel.onEach(PinState::pinType, uniqueOnly("pinType")) { pinType ->
            when (pinType) {
                PinAction.PrilaZaSetting -> {
                    supportFragmentManager.beginTransaction().apply {
                        // Replacing android.R.id.content keeps one fragment filling the window. No
                        // back-stack entry is added, so a later pinType swaps it out completely.
                        replace(android.R.id.content, PrilaZaSettingFragment.newInstance())
                        commit()
                    }
                }
                is PinAction.PrilaZaChange -> {
                    supportFragmentManager.beginTransaction().apply {
                        replace(android.R.id.content, PrilaZaChangeFragment.newInstance(pinType.familyId, pinType.hashId))
                        commit()
                    }
                }
                is PinAction.PrilaZaReset -> {
                    supportFragmentManager.beginTransaction().apply {
                        replace(android.R.id.content, PrilaZaResetFragment.newInstance(pinType))
                        commit()
                    }
                }
                is PinAction.PinSetting -> {
                    supportFragmentManager.beginTransaction().apply {
                        replace(android.R.id.content, PinSettingFragment.newInstance(pinType.hashId, pinType.onSuccessPinType))
                        commit()
                    }
                }
                PinAction.PinLocked -> {
                    supportFragmentManager.beginTransaction().apply {
                        replace(android.R.id.content, PinLockedFragment.newInstance())
                        commit()
                    }
                }
                PinAction.PinReset -> {
                    supportFragmentManager.beginTransaction().apply {
                        replace(android.R.id.content, PinResetFragment.newInstance())
                        commit()
                    }
                }
                is PinAction.EnterPin -> {
                    // Fragment choice for entering a PIN depends on the provider. FamilyShare2
                    // opens DorreLixFragment with its autoPayCardKey, External needs no PIN
                    // screen, and every other provider opens BillingFragment, which also gets
                    // isSkippable.
                    when (val selectedPinPaymentMethod: ProviderType = pinType.pinPaymentMethod) {
                        is ProviderType.FamilyShare2 -> {
                            supportFragmentManager.beginTransaction().apply {
                                replace(android.R.id.content, DorreLixFragment.newInstance(selectedPinPaymentMethod.autoPayCardKey))
                                commit()
                            }
                        }
                        is ProviderType.External -> {
                            // No screen is shown; the caller immediately receives Success with
                            // RESULT_OK.
                            finishWithResult(PrilaZaResult.Success)
                        }
                        else -> {
                            supportFragmentManager.beginTransaction().apply {
                                replace(android.R.id.content, BillingFragment.newInstance(selectedPinPaymentMethod, pinType.isSkippable))
                                commit()
                            }
                        }
                    }
                }
                is PinAction.VerifyPinForIntegrated -> {
                    supportFragmentManager.beginTransaction().apply {
                        replace(android.R.id.content, VerifyFragment.newInstance())
                        commit()
                    }

                }
                else -> Unit
            }
        }
    }

    /**
     * Returns the result to the caller under the "data" extra; resultCode is RESULT_OK unless one
     * is passed.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = RESULT_OK) {
        val intent = Intent().apply {
            putExtra("data", result)
        }

        // setResult must come before finish, or the caller would not receive this result.
        setResult(resultCode, intent)
        finish()
    }
}
