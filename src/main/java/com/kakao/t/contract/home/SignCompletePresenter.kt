package com.kakao.t.contract.home

import android.app.Activity
import app.identity.IntentFactory
import io.reactivex.disposables.CompositeDisposable

/**
 * "Extra" opens the payment method screen and closes this one; "later" just closes this one.
 */
class SignCompletePresenter(private val activity: Activity) {
    private val disposables = CompositeDisposable()

    fun onAttach(view: SignCompleteView) {
        disposables.add(view.extra().subscribe {
            activity.startActivity(IntentFactory.paymentMethodManage(activity))
            activity.finish()
        })
        disposables.add(view.later().subscribe { activity.finish() })
    }

    fun onDetach() = disposables.clear()
}
