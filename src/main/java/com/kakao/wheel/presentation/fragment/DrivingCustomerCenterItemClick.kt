/*
 * Handles a tap on a customer-center row by its position, then closes the fragment's report dialog
 * if one is held.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import app.constants.AppConstants
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.ui.util.makePhoneCall

internal class DrivingCustomerCenterItemClick(
   fragment: DrivingFragment,
   call: WheelCall
) : Function1<Int, Unit> {
   private val call: WheelCall

   private val fragment: DrivingFragment

   init {
      this.fragment = fragment;
      this.call = call;
   }

   /**
    * Position 0 opens the not-met-driver dialog. Position 1 dials a support number and logs the
    * call event. Position 2 shows the police report types. Any other position only leads to the
    * dismissal below.
    */
   override fun invoke(position: Int) {
      if (position != 0) {
         if (position != 1) {
            if (position == 2) {
               this.fragment.viewModel.showPoliceTypes()
            }
         } else {
            val activity = this.fragment.requireActivity()
            val phoneNumber: String
            // Premium calls dial a fixed number written here. All other calls dial
            // AppConstants.CALL_CENTER.
            if (this.call.isPremiumCall()) {
               phoneNumber = "0000-0000";
            } else {
               phoneNumber = AppConstants.CALL_CENTER;
            }

            activity.makePhoneCall(phoneNumber)
            this.fragment.viewModel.sendCSCallEvent()
         }
      } else {
         this.fragment.showNotMeetDriverDialog(this.call)
      }

      // This runs after every branch, unknown positions included, so any row tap closes the
      // dialog. A null reportDialog is skipped.
      val dialog = this.fragment.reportDialog
      if (dialog != null) {
         dialog.dismissSafely()
      }
   }
}
