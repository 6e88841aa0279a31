/*
 * Sets up the destructive "cancel" button of the cancel-call dialog. It labels the button, marks
 * it destructive and wires its click to a handler that asks the fragment's view model to cancel
 * the stored call.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal class DrivingCancelCallDialogConfig(
   fragment: DrivingFragment,
   call: WheelCall
) : Function1<ButtonSpecBuilder, Unit> {
   private val call: WheelCall

   private val fragment: DrivingFragment

   init {
      this.fragment = fragment;
      this.call = call;
   }

   override fun invoke(button: ButtonSpecBuilder) {
      button.text(StringIds.wheel_call_cancel_do_cancel)
      button.destructive(true)
      button.onClick(DrivingCancelCallClickHandler(this.fragment, this.call))
   }
}
