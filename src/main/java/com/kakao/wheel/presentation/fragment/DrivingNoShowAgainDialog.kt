package com.kakao.wheel.presentation.fragment

import databinding.NoShowAgainBinding
import app.dialog.StandardDialogScope

internal class DrivingNoShowAgainDialog(
   binding: NoShowAgainBinding,
   fragment: DrivingFragment
) : Function1<StandardDialogScope, Unit> {
   private val binding: NoShowAgainBinding

   private val fragment: DrivingFragment

   init {
      this.binding = binding;
      this.fragment = fragment;
   }

   /**
    * The binding's root becomes the dialog body and the confirm button reads its checkbox, so both
    * must use this binding.
    */
   override fun invoke(builder: StandardDialogScope) {
      builder.customView(this.binding.getRoot())
      builder.positiveButton(DrivingNoShowAgainPositiveButton(this.fragment, this.binding))
   }
}
