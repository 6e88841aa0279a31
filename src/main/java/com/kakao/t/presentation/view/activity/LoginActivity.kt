package com.kakao.t.presentation.view.activity

import android.os.Bundle
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.t.Application
import com.kakao.t.common.dialog.systemAlertDialog
import com.kakao.t.injection.module.ActivityModule
import com.kakao.t.library.analytics.AnalyticsPage
import com.kakao.t.library.analytics.ScreenType
import com.kakao.t.mvp.login.LoginPresenter
import com.kakao.t.mvp.login.LoginView
import com.kakao.taxi.R
import common.ext.toast
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.android.synthetic.main.home_login.*
import javax.inject.Inject

class LoginActivity : BaseActivity(), LoginView, AnalyticsPage {

    override val screenName = "카카오T로그인"

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var mainScheduler: Scheduler

    override fun ask(message: String, hasCancel: Boolean): Maybe<Unit> {
        // Positive button emits success and negative only completes, so callers get an item only
        // on confirmation. subscribeOn(mainScheduler) builds the dialog on that scheduler.
        return Maybe.create<Unit> { emitter ->
            systemAlertDialog(this) {
                message(message)
                positiveButton {
                    text(if (hasCancel) R.string.base_yes else R.string.base_confirm)
                    onClick {
                        emitter.onSuccess(Unit)
                    }
                }
                negativeButton {
                    text(if (hasCancel) R.string.base_no else R.string.base_cancel)
                    onClick {
                        emitter.onComplete()
                    }
                }
            }.show()
        }.subscribeOn(mainScheduler)
    }

    override fun login(): Observable<String> {
        // Each click emits the provider name "kakao" for the presenter.
        return kakao
                .clicks()
                .map { "kakao" }
    }

    override fun moveToSignupAgreement(authProviderName: String) {
        startActivity(SignUpAgreementsActivity.newIntent(this, authProviderName))
        // Finishing keeps Back from returning to the login screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before presenter.onAttach below, or the lateinit fields throw.
        Application.component
                .loginComponent(ActivityModule(this))
                .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_login)
        val hi = getString(R.string.home_launcher_hi)
        val kakaoT = getString(R.string.home_launcher_kakao_t)
        title_text.text = "$hi\n$kakaoT"
        presenter.onAttach(this)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun showErrorMessage(message: CharSequence?) {
        // May be called off the main thread, so the toast is posted to it; a null message falls
        // back to the common error text.
        runOnUiThread { toast(message ?: getString(R.string.base_error_common)) }
    }
}
