/*
 * Starts BikePassActivity from PassHomeArgs and reduces its result code to a two-state Result,
 * either purchased or nothing.
 */
package com.brisavik.newbike.presentation.pass

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import pass.home.PassHomeArgs

/**
 * PassActivity 진입, result Contract
 */
class BikePassNavContract :
  ActivityResultContract<PassHomeArgs, BikePassNavContract.Result>() {

  override fun createIntent(context: Context, input: PassHomeArgs): Intent {
    // Each field of input is copied out here, and getIntent builds a fresh PassHomeArgs from those
    // fields.
    return BikePassActivity.getIntent(
      context = context,
      passHomeScreenAction = input.passHomeScreenAction,
      referrerAppScheme = input.referrerAppScheme,
      referrerVertical = input.referrerVertical,
      referrerUniqueId = input.referrerUniqueId
    )
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Result {
    // Only code 1000 maps to PassPurchased, so RESULT_OK (-1) and RESULT_CANCELED (0) both give
    // None, and the returned intent is ignored.
    return if (resultCode == BikePassActivity.PASS_PURCHASED) {
      Result.PassPurchased
    } else {
      Result.None
    }
  }

  /**
   * Activity Result parsing
   */
  sealed interface Result {
    /**
     * 결제 완료
     */
    data object PassPurchased : Result

    /**
     * 해당 결과는 없음
     */
    data object None : Result
  }
}
