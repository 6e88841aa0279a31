/*
 * Sets up the no-show-again dialog's confirm button. Its label comes from the fragment's
 * resources, and its click runs DrivingNoShowAgainConfirmClick with the shared binding.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.HideUserNumberDialogBinding
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal class DrivingNoShowAgainPositiveButton(
   fragment: DrivingFragment,
   binding: HideUserNumberDialogBinding
) : Function1<ButtonSpecBuilder, Unit> {
   private val binding: HideUserNumberDialogBinding

   private val fragment: DrivingFragment

   init {
      this.fragment = fragment;
      this.binding = binding;
   }

   override fun invoke(button: ButtonSpecBuilder) {
      // The string is resolved through the fragment when the button is built, so the fragment must
      // be attached to a context at that point.
      button.text(this.fragment.getString(StringIds.base_confirm))
      button.onClick(DrivingNoShowAgainConfirmClick(this.binding, this.fragment))
   }
}
