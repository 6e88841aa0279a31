/*
 * Builds the no-show-again dialog from the binding's root view and a confirm button. The same
 * binding goes to DrivingNoShowAgainPositiveButton, so the later click can read its checkbox.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.HideUserNumberDialogBinding
import app.dialog.StandardDialogScope

internal class DrivingNoShowAgainDialog(
   binding: HideUserNumberDialogBinding,
   fragment: DrivingFragment
) : Function1<StandardDialogScope, Unit> {
   private val binding: HideUserNumberDialogBinding

   private val fragment: DrivingFragment

   init {
      this.binding = binding;
      this.fragment = fragment;
   }

   override fun invoke(builder: StandardDialogScope) {
      builder.customView(this.binding.getRoot())
      builder.positiveButton(DrivingNoShowAgainPositiveButton(this.fragment, this.binding))
   }
}
