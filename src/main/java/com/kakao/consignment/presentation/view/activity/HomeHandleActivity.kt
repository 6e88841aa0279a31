/*
 * Acts as a launch step that decides how to open HomeActivity. onCreate reads the additional-call
 * and biz flags from the intent, starts observing the call request history and then calls init on
 * the view model. When the history is emitted, it launches HomeActivity with both flags and the
 * history as an array, then finishes itself.
 */
package com.kakao.consignment.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.consignment.presentation.viewmodel.RecommendedPlaceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeHandleActivity : ConsignBaseActivity() {
  private val viewModel: RecommendedPlaceViewModel by viewModel()

  private var isAdditionalCall: Boolean = false

  private var isBiz: Boolean = false

  private fun observeCallRequestHistory(viewModel: RecommendedPlaceViewModel) {
    viewModel.hasCallRequestHistory.observe(this) {
      // The !! throws a NullPointerException if the LiveData ever emits null.
      startActivity(HomeActivity.Companion.newIntent(this, isAdditionalCall, isBiz, it!!.toTypedArray()))
      // Finishing here removes this activity from the back stack, so pressing back in HomeActivity
      // does not return to it.
      finish()
    }
  }

  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    isAdditionalCall = getIntent().getBooleanExtra("key_is_additional_call", false)
    isBiz = getIntent().getBooleanExtra("key_is_biz", false)
    observeCallRequestHistory(viewModel)
    viewModel.init()
  }

  public companion object {
    /**
     * Both flags default to false, matching the defaults onCreate uses when an extra is missing.
     */
    public fun newIntent(context: Context, isAdditionalCall: Boolean = false, isBiz: Boolean = false): Intent {
      return Intent(context, HomeHandleActivity::class.java)
          .putExtra("key_is_additional_call", isAdditionalCall)
          .putExtra("key_is_biz", isBiz)
    }
  }
}
