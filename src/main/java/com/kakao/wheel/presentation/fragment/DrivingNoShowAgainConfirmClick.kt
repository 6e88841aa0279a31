package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import databinding.NoShowAgainBinding

internal class DrivingNoShowAgainConfirmClick(
   binding: NoShowAgainBinding,
   fragment: DrivingFragment
) : Function1<DialogInterface, Unit> {
   private val binding: NoShowAgainBinding

   private val fragment: DrivingFragment

   init {
      this.binding = binding;
      this.fragment = fragment;
   }

   override fun invoke(dialog: DialogInterface) {
      // The preference is saved before the call starts, using the checkbox state at the moment of
      // the click.
      this.fragment.getCallViewModel().setNoShowAgainUserNumberWarn(this.binding.noShowAgain.isChecked())
      this.fragment.getCallViewModel().phoneCall()
   }
}
