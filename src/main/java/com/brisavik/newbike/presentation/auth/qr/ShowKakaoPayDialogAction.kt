package com.brisavik.newbike.presentation.auth.qr

internal class ShowKakaoPayDialogAction(private val fragment: AuthQRFragment) : Function0<Unit> {
  override fun invoke() {
    // The collector is read from the fragment on each call, not captured at construction.
    val debtCollector = fragment.debtCollector
    // Only the fourth flag is given; every other argument keeps its default.
    debtCollector.showKakaoPay(
      unlock = true,
    )
  }
}
