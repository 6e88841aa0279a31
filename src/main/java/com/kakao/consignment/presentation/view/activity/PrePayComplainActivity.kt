/*
 * Shows the prepaid complaint screen, with a titled toolbar whose close item finishes the activity
 * and a submit button that opens the service inquiry. It plays the pop-up transition when created
 * and the pop-down transition inside finish, so both the close item and any other finish call
 * animate out the same way.
 */
package com.kakao.consignment.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.consign.binding.PrepayComplainBinding
import app.consign.res.IdRes
import app.consign.res.MenuRes
import app.resources8.StringIds
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.ui.util.setThrottledOnClickListener

class PrePayComplainActivity : ConsignBaseActivity() {

  private lateinit var binding: PrepayComplainBinding

  override fun finish() {
    super.finish()
    transitionPopDown()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transitionPopUp()
    binding = PrepayComplainBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupToolbar()
    setupSubmitButton()
  }

  private fun setupToolbar() {
    binding.toolbar.apply {
      title = getString(StringIds.consign_prepay_complain_title)
      inflateMenu(MenuRes.consign_menu_prepay_complain)
      setOnMenuItemClickListener(::onMenuItemClick)
    }
  }

  private fun onMenuItemClick(item: MenuItem?): Boolean {
    // A detected double tap still consumes the click but skips the action.
    if (checkDoubleTab()) return true

    when (item?.itemId) {
      IdRes.btn_close -> finish()
    }
    // Every item is reported as handled, including ones with no branch.
    return true
  }

  private fun setupSubmitButton() {
    // Throttled so rapid taps do not open the inquiry repeatedly.
    binding.submitButton.setThrottledOnClickListener {
      navigationApi.serviceInquiry()
    }
  }

  companion object {
    fun newIntent(context: Context): Intent {
      return Intent(context, PrePayComplainActivity::class.java)
    }
  }
}
