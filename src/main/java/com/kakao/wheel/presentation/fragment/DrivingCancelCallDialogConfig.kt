package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import dialog.DialogBuilder.DialogButtonBuilder
import strings.StringResources

internal class DrivingCancelCallDialogConfig(
   fragment: DrivingFragment,
   call: WheelCall
) : Function1<DialogButtonBuilder, Unit> {
   private val call: WheelCall

   private val fragment: DrivingFragment

   init {
      this.fragment = fragment;
      this.call = call;
   }

   /**
    * Marks the cancel button destructive and wires its click to report the driver and send the
    * cancel event for this call.
    */
   override fun invoke(button: DialogButtonBuilder) {
      button.text(StringResources.wheel_call_cancel_do_cancel)
      button.destructive(true)
      button.onClick(DrivingCancelCallClickHandler(this.fragment, this.call))
   }
}
