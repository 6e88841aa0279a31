/*
 * Runs the login screen: it shows a two-line greeting, turns taps on the Kakao button into a
 * stream of provider names for the presenter, and gives the presenter a confirm dialog, navigation
 * to the sign-up agreement screen and error toasts. The presenter is created first in onCreate,
 * attached only after the layout is set, and detached in onDestroy.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import android.widget.Button
import android.widget.TextView
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.dialog.systemAlertDialog
import app.koin4.KoinAware
import feature.login.LoginViewModel
import com.kakao.t.mvp.login.LoginPresenter
import com.kakao.t.mvp.login.LoginView
import com.kakao.taxi.R
import app.ui.util.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity(), LoginView, ScreenTrackable, KoinAware {

    override val screenName = "카카오T로그인"

    lateinit var presenter: LoginPresenter

    /**
     * Mutable so another scheduler can be set; ask subscribes on it so the dialog is built on that
     * thread.
     */
    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    private val loginViewModel by viewModel<LoginViewModel>()

    /**
     * The Maybe succeeds on the positive button and completes empty on the negative one; hasCancel
     * picks yes/no labels over confirm/cancel.
     */
    override fun ask(message: String, hasCancel: Boolean): Maybe<Unit> {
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

    /**
     * Each tap emits "kakao"; the lookup needs the layout already set, or the !! throws.
     */
    override fun login(): Observable<String> {
        return findViewById<Button>(R.id.kakao)!!
                .clicks()
                .map { "kakao" }
    }

    override fun moveToSignupAgreement(authProviderName: String) {
        startActivity(SignUpAgreementsActivity.newIntent(this, authProviderName))
        // Finishing removes the login screen from the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = LoginPresenter(this, loginViewModel)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_login)
        val hi = getString(R.string.home_launcher_hi)
        val kakaoT = getString(R.string.home_launcher_kakao_t)
        findViewById<TextView>(R.id.title_text)!!.text = "$hi\n$kakaoT"
        // Attach comes after setContentView because the presenter may call login(), which finds
        // the button.
        presenter.onAttach(this)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun showErrorMessage(message: CharSequence?) {
        // The toast goes through runOnUiThread, so this can be called from any thread; a null
        // message shows the common error text.
        runOnUiThread { toast(message ?: getString(R.string.base_error_common)) }
    }
}
