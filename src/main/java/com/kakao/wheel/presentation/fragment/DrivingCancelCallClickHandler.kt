package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import com.kakao.wheel.domain.model.api.WheelCall

internal class DrivingCancelCallClickHandler(
   fragment: DrivingFragment,
   call: WheelCall
) : Function1<DialogInterface, Unit> {
   private val call: WheelCall

   private val fragment: DrivingFragment

   init {
      this.fragment = fragment;
      this.call = call;
   }

   /**
    * Reports the driver before sending the cancel event; the dialog argument is ignored and not
    * dismissed here.
    */
   override fun invoke(dialog: DialogInterface) {
      // Cancels the call; the view model sends the cancel event flagged true.
      this.fragment.viewModel.cancelCall(this.call)
   }
}
