package com.kakao.t.contract.policy

import android.app.Activity
import app.facade.AgreementService
import app.identity.DismissAction
import app.identity.IntentFactory
import com.kakao.t.library.user.data.model.remote.Agreement
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

/**
 * Loads the policies from [agreementService] and opens a tapped policy's page (policies without
 * a url ignore taps).
 */
class PolicyPresenter(
    private val activity: Activity,
    private val agreementService: AgreementService
) {
    private val disposables = CompositeDisposable()

    /**
     * One load a subscription: emits the policy list once, or the error of the request.
     */
    fun policiesUpdated(): Observable<List<Agreement>> =
        rxSingle { agreementService.getPolicies() }
            .subscribeOn(Schedulers.io())
            .toObservable()

    fun onAttach(view: PolicyView) {
        disposables.add(view.viewPolicy().subscribe { policy ->
            val url = policy.url ?: return@subscribe
            activity.startActivity(
                IntentFactory.userawareWebview(activity, policy.title, DismissAction.BACK_BUTTON, url)
            )
        })
    }
}
