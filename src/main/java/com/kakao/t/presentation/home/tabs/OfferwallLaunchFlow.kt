/*
 * Opens the offerwall through the fragment's point view model. If the agreements are accepted, the
 * user id is initialised first; otherwise a listener is set that starts the agreement wrapper
 * activity. showOfferwall runs in both cases, and any other failure is logged and shown as a
 * toast.
 */
package com.kakao.t.presentation.home.tabs

import android.content.Intent
import app.error.getDefaultMessage
import app.util.toast
import com.kakao.t.library.offerwall.OfferwallAgreementWrapperActivity
import timber.log.Timber
import java.util.concurrent.CancellationException

class OfferwallLaunchFlow(private val fragment: HomeTabBaseFragment) {
    suspend operator fun invoke() {
        try {
            val hasAgreed = fragment.pointViewModel.hasAgreedAgreements()
            if (hasAgreed) {
                fragment.pointViewModel.initUserId()
            } else {
                fragment.pointViewModel.setOfferwallListener {
                    fragment.startActivity(Intent(fragment.requireContext(), OfferwallAgreementWrapperActivity::class.java))
                }
            }
            fragment.pointViewModel.showOfferwall()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.w(t)
            toast(fragment.requireContext(), t.getDefaultMessage(fragment.requireContext(), false).toString())
        }
    }
}
