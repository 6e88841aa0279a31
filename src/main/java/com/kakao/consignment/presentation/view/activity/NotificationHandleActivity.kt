/*
 * Handles an opened notification by reading a call id and an optional DispatchNotiType from the
 * intent and asking the view model to sync that call. The state observers are registered before
 * syncCall so its results are caught. A successful goToPageWithCall navigates to the call marked
 * as coming from a notification and then closes. A finishActivity result closes without
 * navigating.
 */
package com.kakao.consignment.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.viewModel
import com.kakao.consignment.presentation.viewmodel.NotificationHandleState
import com.kakao.consignment.presentation.viewmodel.NotificationHandleViewModel
import app.dispatch.DispatchNotiType

class NotificationHandleActivity : ConsignBaseActivity() {

  private val viewModel: NotificationHandleViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.observeAsyncState()
    val callId = intent.getStringExtra("call")
    // The safe cast gives null when the extra is missing or of another type.
    val newTiaraType = intent.getSerializableExtra(KEY_NEW_TIARA_TYPE) as? DispatchNotiType
    viewModel.syncCall(callId, newTiaraType)
  }

  private fun NotificationHandleViewModel.observeAsyncState() {
    // uniqueOnly with a fixed id keeps a value from being handled twice by this subscription; only
    // the first component of the result is used.
    onAsync(NotificationHandleState::goToPageWithCall, uniqueOnly("goToPageWithCall")) { (call, _) ->
      consignNavigator.navigate(
        call = call,
        isFromNotification = true,
      )
      finish()
    }

    onAsync(NotificationHandleState::finishActivity, uniqueOnly("finishActivity")) { finish() }
  }

  companion object {
    const val KEY_NEW_TIARA_TYPE = "key_new_tiara_type"

    /**
     * 알림으로 전달된 콜 정보를 담아 NotificationHandleActivity 를 여는 Intent 를 생성
     */
    fun newIntent(
      context: Context,
      callId: String?,
      newTiaraType: DispatchNotiType? = null,
    ): Intent {
      return Intent(context, NotificationHandleActivity::class.java)
        .putExtra("call", callId)
        .putExtra(KEY_NEW_TIARA_TYPE, newTiaraType)
    }
  }
}
