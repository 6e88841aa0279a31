package com.kakao.wheel.ui

import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings
import com.kakao.wheel.api.model.receive.WheelCall

/**
 * list supplies the item labels; call is only used when the cancel item is chosen.
 */
internal class NotMeetDriverDialogBuilder(val activity: RidingActivity, val list: List<String>, val call: WheelCall) : Function1<DialogBuilder, Unit> {
   override fun invoke(builder: DialogBuilder){
      builder.cancelable(true)
      builder.title(WheelStrings.wheel_report_not_meet_driver)
      builder.list(NotMeetDriverListBuilder(this))
   }
}
