/*
 * Shows a complaint screen for a prepaid call, entering with a pop-up transition and leaving with
 * a pop-down one. Creation inflates the layout, then wires the toolbar's close item and a submit
 * button that opens a help address built from the current call's id.
 */
package com.kakao.wheel.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import app.constants.AppConstants
import app.wheel.databinding.WheelPrepayComplainActivityBinding
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity

class PrePayComplainActivity : WheelBaseActivity() {
    companion object {
        /**
         * The call travels as the "call" extra, so WheelCall must be a type putExtra accepts.
         */
        fun newIntent(context: Context, call: WheelCall): Intent {
            return Intent(context, PrePayComplainActivity::class.java).putExtra("call", call)
        }
    }

    private lateinit var binding: WheelPrepayComplainActivityBinding

    /**
     * Playing the pop-down transition here means any call to finish, including the toolbar close
     * item, gets the exit animation.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        // The entry transition is requested before the content is set.
        transitionPopUp()
        binding = WheelPrepayComplainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupSubmitButton()
    }

    private fun setupToolbar() = with(binding.toolbar) {
        title = getString(R.string.wheel_history_prepay_complain_title)
        inflateMenu(R.menu.wheel_menu_prepay_complain)
        setOnMenuItemClickListener { menu ->
            if (checkDoubleTab()) {
                return@setOnMenuItemClickListener true
            }
            when (menu?.itemId) {
                R.id.btn_close -> finish()
            }
            // Returning true marks every menu click as handled, including ids other than close.
            true
        }
    }

    // Opens the duplicated-payment help page for the current call in a browser
    private fun setupSubmitButton() {
        binding.submitButton.onClick {
            // The call id is appended directly to the base address string, and
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DUPLICATED_PAY_HELP + currentCall?.id)).
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
