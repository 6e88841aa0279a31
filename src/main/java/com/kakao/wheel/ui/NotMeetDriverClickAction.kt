/*
 * Handles a tap in the not-meet-driver list: acts on the tapped index through the riding activity,
 * then logs the click and dismisses the activity's issue dialog if one exists.
 */
package com.kakao.wheel.ui

import android.app.Dialog
import com.kakao.t.common.ui.widget.dialog.DialogUtils

internal class NotMeetDriverClickAction(private val listBuilder: NotMeetDriverListBuilder) : Function1<Int, Unit> {
   override fun invoke(index: Int){
      val builder: NotMeetDriverDialogBuilder = this.listBuilder.dialog
      // Item 0 calls the driver, item 1 opens the cancel dialog for the call.
      if (index != 0) {
         if (index == 1) {
            builder.activity.showCancelDialog(builder.call)
         }
      } else {
         builder.activity.callViewModel.onClickCallButton()
      }

      // Runs for every index, including ones above 1 that trigger no action.
      builder.activity.callViewModel.sendClickNotMeetDriverEvent(index)
      val issueDialog: Dialog? = builder.activity.issueDialog
      if (issueDialog != null) {
         DialogUtils.dismissSafely(issueDialog)
      }

   }
}
