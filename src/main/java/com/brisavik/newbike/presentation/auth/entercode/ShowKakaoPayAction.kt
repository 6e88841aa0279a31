package com.brisavik.newbike.presentation.auth.entercode

/**
 * No-argument callback; the debt collector opens the pay screen only when invoked.
 */
internal class ShowKakaoPayAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        // Only the fourth option is set; the others keep their defaults.
        fragment.debtCollector.showKakaoPay(
            unlock = true
        )
    }
}
