package com.kakao.parking.ui

import android.view.View
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import j.a.v0.g_2

class PaymentSetupObserver(private val binding: ParkingPaymentSelectViewBinding,
	private val activity: PickedOrInUseActivity) : g_2<Unit> {
	override fun accept(t: Unit) {
		// Events that arrive while the payment loading group is visible are dropped. INVISIBLE and
		// GONE both let the dialog open.
		if (binding.groupPaymentLoading.visibility != View.VISIBLE) {
			ParkingPaymentSetupDialogFragment().show(activity.supportFragmentManager,
				"payment setup")
		}
	}
}
