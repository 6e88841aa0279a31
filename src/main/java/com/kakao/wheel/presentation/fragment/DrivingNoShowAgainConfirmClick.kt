/*
 * On confirm, saves the caller-ID guide preference taken from the dialog's checkbox, then dials
 * the driver of the current call.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import app.ui.util.makePhoneCall
import wheel.call.cache.CallPrefs
import app.wheel.databinding.HideUserNumberDialogBinding

internal class DrivingNoShowAgainConfirmClick(
   binding: HideUserNumberDialogBinding,
   fragment: DrivingFragment
) : Function1<DialogInterface, Unit> {
   private val binding: HideUserNumberDialogBinding

   private val fragment: DrivingFragment

   init {
      this.binding = binding;
      this.fragment = fragment;
   }

   override fun invoke(dialog: DialogInterface) {
      // The guide stays on unless noShowAgain is ticked. A checked box stores false.
      CallPrefs.showCallerIdRestrictionGuide = this.binding.noShowAgain.isChecked.not()
      // Dials only when callInfo, its driver and the phone number are all non-null. Otherwise only
      // the preference is saved.
      this.fragment.viewModel.callInfo.value?.driver?.phoneNumber?.let { this.fragment.requireActivity().makePhoneCall(it) }
   }
}
