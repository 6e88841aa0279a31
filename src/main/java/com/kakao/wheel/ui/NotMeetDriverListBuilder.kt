/*
 * Sets the list adapter over the dialog builder's strings, sending each tap to
 * NotMeetDriverClickAction, which reaches the activity through this builder.
 */
package com.kakao.wheel.ui

import app.dialog.OptionDialog
import app.dialog.SelectionAdapter as ReportListAdapter

internal class NotMeetDriverListBuilder(val dialog: NotMeetDriverDialogBuilder) : Function1<OptionDialog.ListBuilder, Unit> {
   override fun invoke(builder: OptionDialog.ListBuilder){
      builder.adapter(ReportListAdapter(this.dialog.list, false, -1, NotMeetDriverClickAction(this)))
   }
}
