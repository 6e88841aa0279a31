/*
 * Shows a static page about complaints for prepaid rides: three bulleted help texts and a button
 * that opens the customer center. onCreate plays the pop-up transition, inflates the view binding,
 * then sets up the toolbar and the views, and finish plays the matching pop-down transition. Both
 * the close menu item and the submit button ignore a tap when checkDoubleTab returns true.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.identity.IntentFactory
import app.kin.KinResourceIds
import app.resources3.MenuRes
import app.resources3.ViewIds
import app.resources8.StringIds
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.taxi.binding.PrepayComplainActivityBinding
import app.ui.util.setThrottledOnClickListener
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity

class PrePayComplainActivity : TaxiBaseActivity() {
    companion object {
        fun newIntent(context: Context, call: TaxiCall): Intent {
            return Intent(context, PrePayComplainActivity::class.java)
                .putExtra("call", call)
        }
    }

    private var binding: PrepayComplainActivityBinding? = null

    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreate assigns
     * binding, so setupToolbar and setupViews must run after inflate.
     */
    private val getBinding: PrepayComplainActivityBinding
        get() = requireNotNull(binding)

    /**
     * super.finish runs first and transitionPopDown after it, so every finish call, including the
     * close menu item, gets the closing animation.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitionPopUp()

        binding = PrepayComplainActivityBinding.inflate(layoutInflater)
        setContentView(getBinding.root)

        setupToolbar()
        setupViews()
    }

    private fun setupToolbar() {
        getBinding.toolbar.setTitle(getString(StringIds.taxi_history_prepay_complain_title))
        getBinding.toolbar.inflateMenu(MenuRes.taxi_menu_complain)
        getBinding.toolbar.setOnMenuItemClickListener { handleMenuItemClick(it) }
    }

    private fun handleMenuItemClick(item: MenuItem?): Boolean {
        // Returns true even for an ignored tap or an unknown item, so every menu click counts as
        // handled.
        if (checkDoubleTab()) return true
        when (item?.itemId) {
            ViewIds.btn_close -> {
                finish()
            }
        }
        return true
    }

    private fun setupViews() {
        // Each line is built as the bullet resource, one space, then the item string.
        getBinding.complainInfoTextview1.text = getString(KinResourceIds.bullet) + " " + getString(StringIds.taxi_history_prepay_complain_item1)
        getBinding.complainInfoTextview2.text = getString(KinResourceIds.bullet) + " " + getString(StringIds.taxi_history_prepay_complain_item2)
        getBinding.complainInfoTextview3.text = getString(KinResourceIds.bullet) + " " + getString(StringIds.taxi_history_prepay_complain_item3)

        // Taps are already throttled by the listener, and checkDoubleTab adds a second guard
        // before the customer center screen is started.
        getBinding.submitButton.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            startActivity(IntentFactory.customerCenter())
        }
    }
}
