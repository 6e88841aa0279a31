/*
 * Screen shown for a forced-riding call. It builds a data-bound layout backed by AddCallViewModel
 * and shows a title and message that depend on whether the current call is a business call or a
 * cash call. It reacts to the view model's events by starting the home screen, offering a
 * call-type chooser, or warning about too many active calls. The inherited call-sync and bus
 * handling come from calling super first in onActivityCreate. newIntent packs the call into a
 * nested bundle for launching.
 */
package com.kakao.wheel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.ui.util.showSafely
import com.kakao.taxi.R
import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.databinding.ActivityForcedRidingBinding
import app.extension.createChooseWheelCallTypeDialog
import app.extension.getWheelHomeIntent
import activity.composables.ReserveFollowUpType
import com.kakao.wheel.presentation.viewmodel.AddCallViewModel
import app.feedback.PaymentDialogs
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ForcedRidingActivity : BaseCallFlowActivity() {

    /**
     * Inflated lazily on first access, which happens in onActivityCreate before setContentView.
     */
    private val binding by lazy {
        ActivityForcedRidingBinding.inflate(layoutInflater, null, true)
    }

    /**
     * This is separate from the base class's private CallViewModel4; this screen's own events come
     * from AddCallViewModel.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AddCallViewModel>()
    }

    /* Lifecycle */

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        // Must run first so the base resume sync and call-event observers are installed.
        super.onActivityCreate(savedInstanceState)

        with(binding) {
            // Setting the lifecycle owner lets LiveData used in the layout expressions update the
            // views.
            lifecycleOwner = this@ForcedRidingActivity
            addCallVM = viewModel
        }
        setContentView(binding.root)

        // These run after setContentView because they write into the binding's views.
        showDrivingMessage()
        initView()
        observeEvents(viewModel)
    }

    /* Init */

    private fun observeEvents(viewModel: AddCallViewModel) {
        with(viewModel) {
            goToMain.observe(this@ForcedRidingActivity, Observer {
                goToHome(false, true)
            })
            showAddCallDialog.observe(this@ForcedRidingActivity, Observer {
                // The first callback opens the non-business home and the second the business home,
                // both with the follow-up transition.
                createChooseWheelCallTypeDialog(
                    { goToHome(false, true) },
                    { goToHome(true, true) }
                ).showSafely()
            })
            showMaxActiveCallWarnEvent.observe(this@ForcedRidingActivity, Observer {
                PaymentDialogs.showMaxActiveCallWarn(this@ForcedRidingActivity)
            })
        }
    }

    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        with(binding.toolbar) {
            inflateMenu(R.menu.wheel_menu_force_riding)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.home -> {
                        // Finishes only when checkDoubleTab returns false.
                        if (!checkDoubleTab()) {
                            finish()
                        }
                    }
                }
                // Returning true marks every menu click as handled, including ids not matched
                // above.
                true
            }
        }

        // A null current call falls through to the general service name.
        binding.productName.text = getString(
            if (currentCall?.isBizCall() == true) StringIds.wheel_biz_title
            else StringIds.wheel_service_name
        )
    }

    /* View */

    private fun showDrivingMessage() {
        binding.message.text =
            getString(
                if (currentCall?.isCashCall() == true) StringIds.wheel_forced_driving_msg_cash
                else StringIds.wheel_forced_driving_msg
            )
    }

    /* Navigation */

    private fun goToHome(biz: Boolean, transition: Boolean) {
        // With transition true, the home intent carries ReserveFollowUpType.ADDITIONAL and this
        // screen stays open. With false, it carries no type and this screen finishes.
        val homeIntent = getWheelHomeIntent(
            isBiz = biz,
            transitionBy = if (transition) ReserveFollowUpType.ADDITIONAL else null
        )

        startActivity(homeIntent)
        if (!transition) {
            finish()
        }
    }

    companion object {
        /**
         * The call, possibly null, is stored under KEY_CALL inside a bundle put under KEY_BUNDLE.
         */
        fun newIntent(context: Context, call: WheelCall?) =
            Intent(context, ForcedRidingActivity::class.java).apply {
                putExtra(
                    KEY_BUNDLE,
                    Bundle().apply {
                        putParcelable(KEY_CALL, call)
                    }
                )
            }
    }

}
