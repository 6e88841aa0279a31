/*
 * Sets up a cancelable not-meet-driver dialog with a title and a list; the list and click builders
 * read the strings, activity and call back from this object.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.WheelCall

internal class NotMeetDriverDialogBuilder(val activity: RidingActivity, val list: List<String>, val call: WheelCall) : Function1<StandardDialogScope, Unit> {
   override fun invoke(builder: StandardDialogScope){
      builder.cancelable(true)
      builder.title(StringIds.wheel_report_not_meet_driver)
      builder.list(NotMeetDriverListBuilder(this))
   }
}
