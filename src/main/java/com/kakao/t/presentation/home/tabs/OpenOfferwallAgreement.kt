/*
 * Starts the offerwall agreement wrapper activity from the fragment. requireContext throws when
 * the fragment is detached, so invoke only while attached.
 */
package com.kakao.t.presentation.home.tabs

import android.content.Intent

import com.kakao.t.library.offerwall.OfferwallAgreementWrapperActivity

class OpenOfferwallAgreement(private val fragment: HomeTabBaseFragment) : () -> Unit {
    override fun invoke() {
        this.fragment.startActivity(
            Intent(
                this.fragment.requireContext(),
                OfferwallAgreementWrapperActivity::class.java
            )
        )
    }
}
