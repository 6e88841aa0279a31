package com.brisavik.newbike.presentation.auth.entercode

/**
 * No-argument callback; navigation runs on the fragment's navigator only when invoked.
 */
internal class ShowKakaoPayAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        // Only the fourth option is set; the others keep their defaults.
        fragment.navigator().showKakaoPay(
            isAuthFlow = true
        )
    }
}
