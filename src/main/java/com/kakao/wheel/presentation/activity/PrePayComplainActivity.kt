/*
 * This prepay complaint screen opens with a pop-up transition. Its toolbar has a close menu item,
 * and its submit button opens the service inquiry flow through the plugin navigation API. Setup
 * inflates the binding first, because both setupToolbar and setupSubmitButton read views from it.
 * Every call to finish plays the pop-down transition, so it pairs with the pop-up played on
 * create.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.wheel.databinding.WheelPrepayComplainActivityBinding
import app.navigation.Navigation
import app.resources8.StringIds
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.ui.util.setThrottledOnClickListener
import app.wheel.MenuIds
import app.wheel.ViewIds

class PrePayComplainActivity : WheelBaseActivity() {
    private lateinit var binding: WheelPrepayComplainActivityBinding

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        transitionPopUp()
        binding = WheelPrepayComplainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupSubmitButton()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(getString(StringIds.wheel_history_prepay_complain_title))

            inflateMenu(MenuIds.wheel_menu_prepay_complain)

            setOnMenuItemClickListener { menu -> handleMenuItemClick(menu) }
        }
    }

    private fun setupSubmitButton() {
        // The throttled listener drops rapid repeat taps, so a double tap cannot open the inquiry
        // twice.
        binding.submitButton.setThrottledOnClickListener {
            WheelPlugin.navigationApi.serviceInquiry()
        }
    }

    private fun handleMenuItemClick(targetActivity: MenuItem?): Boolean {
        // A detected double tap returns true without acting, so the toolbar still treats the click
        // as handled.
        if (checkDoubleTab()) return true
        // A null item gives a null id, which never equals btn_close, so nothing happens.
        val id = targetActivity?.itemId

        // Check if close button is clicked
        if (id == ViewIds.btn_close) {
            Navigation.finishVertical(this)
        }
        // Every item returns true, so the toolbar never passes a click on.
        return true
    }

    override fun finish() {
        super.finish()
        // The pop-down transition runs after super.finish, so it applies to every close path,
        // including finishVertical.
        transitionPopDown()
    }

    companion object {
        fun newIntent(context: Context, call: WheelCall? = null, callId: String? = null): Intent {
            return Intent(context, PrePayComplainActivity::class.java)
                .putExtra(
                    WheelBaseActivity.KEY_BUNDLE,
                    Bundle().apply {
                        // The call is nested in a Bundle under KEY_BUNDLE with key "call", and a
                        // null call is stored as null.
                        putParcelable("call", call)
                    }
                )
        }
    }
}
