package com.kakao.wheel.presentation.fragment

import databinding.NoShowAgainBinding
import dialog.DialogBuilder.DialogButtonBuilder
import strings.StringResources

internal class DrivingNoShowAgainPositiveButton(
   fragment: DrivingFragment,
   binding: NoShowAgainBinding
) : Function1<DialogButtonBuilder, Unit> {
   private val binding: NoShowAgainBinding

   private val fragment: DrivingFragment

   init {
      this.fragment = fragment;
      this.binding = binding;
   }

   override fun invoke(button: DialogButtonBuilder) {
      // Resolved through the fragment, so it must be attached when the button is built.
      button.text(this.fragment.getString(StringResources.base_confirm))
      // Confirm saves the checkbox state, then places the phone call.
      button.onClick(DrivingNoShowAgainConfirmClick(this.binding, this.fragment))
   }
}
