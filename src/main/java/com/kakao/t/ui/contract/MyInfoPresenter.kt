/*
 * In onAttach, the view's button streams are wired into disposables, and then the user and the
 * business profile are loaded as two independent coroutines. Results go into BehaviorSubjects, so
 * a view subscribing after a load still gets the latest value. onDetach drops the subscriptions
 * and cancels running loads but keeps the scope, so onAttach can run again.
 */
package com.kakao.t.ui.contract

import android.app.Activity
import android.content.Intent
import app.auth2.AuthSession
import app.biz.convert.BizService
import com.kakao.t.data.model.UserInfo
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.presentation.biz.info.ZenriRaInfoActivity
import com.kakao.t.presentation.login.LoginActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Loads the user and the business profile for the my-info screen. Connecting a business
 * profile first asks for its agreements; once they are accepted the profile screen opens, as it
 * does for "view". Sign-out logs the user out and returns to the login screen. With
 * [forwardToZenriRa] the profile screen opens right away.
 */
class MyInfoPresenter(
    private val activity: Activity,
    private val userRepository: UserRepository,
    private val bizService: BizService,
    private val authSession: AuthSession,
    private val forwardToZenriRa: Boolean
) {
    private val disposables = CompositeDisposable()
    /**
     * With a SupervisorJob, one failing load does not cancel the other or the scope. On
     * Dispatchers.Main, the subjects emit on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Replays the last user to each new subscriber.
     */
    private val user = BehaviorSubject.create<UserInfo>()
    private val zenriRa = BehaviorSubject.create<BizProfileState>()
    /**
     * A PublishSubject, so a toast emitted before anyone subscribes is lost.
     */
    private val toast = PublishSubject.create<String>()

    fun onAttach(view: MyInfoView) {
        disposables.add(view.back().subscribe { activity.finish() })
        // This only asks the view to show the agreements. The profile opens later, through
        // onZenriRaAgreementConfirmed.
        disposables.add(view.connectZenriRa().subscribe { view.requestZenriRaAgreement() })
        disposables.add(view.viewZenriRa().subscribe { openZenriRa() })
        disposables.add(view.signOut().subscribe {
            authSession.logout()
            activity.startActivity(
                Intent(activity, LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        })
        // Runs on every attach, so returning to the screen reloads both values.
        load()
        if (forwardToZenriRa) openZenriRa()
    }

    fun userChanged(): Observable<UserInfo> = user.hide()

    fun zenriRaChanged(): Observable<BizProfileState> = zenriRa.hide()

    fun toast(): Observable<String> = toast.hide()

    fun onZenriRaAgreementConfirmed(agreed: Boolean) {
        // A refusal (false) does nothing.
        if (agreed) openZenriRa()
    }

    fun onDetach() {
        disposables.clear()
        // cancelChildren rather than cancel, so the scope stays usable for a later onAttach.
        scope.coroutineContext.cancelChildren()
    }

    private fun openZenriRa() {
        activity.startActivity(Intent(activity, ZenriRaInfoActivity::class.java))
    }

    private fun load() {
        scope.launch {
            try {
                val u = userRepository.fetchUserSuspend(false)
                user.onNext(UserInfo(u.id, u.email, u.phone, u.country_code))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a detach is not treated as a failed load.
                throw e
            } catch (e: Throwable) {
                // A failure without a message shows nothing, and user keeps its earlier value or
                // stays empty.
                e.message?.let(toast::onNext)
            }
        }
        scope.launch {
            try {
                zenriRa.onNext(BizProfileState.Bound(bizService.getProfile()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any failure of getProfile is reported as Unbound, not only a missing profile.
                zenriRa.onNext(BizProfileState.Unbound)
            }
        }
    }
}
