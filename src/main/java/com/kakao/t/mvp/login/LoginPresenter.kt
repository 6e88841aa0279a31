package com.kakao.t.mvp.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigation
import com.kakao.t.presentation.splash.SplashActivity
import com.kakao.t.presentation.suspended.SuspendedActivity
import feature.login.LoginViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the login screen with the app's [LoginViewModel]: the login button starts the login;
 * a new user goes on to the sign-up agreements with the provider used, a known user to the
 * splash screen, a suspended one to the suspended screen. Phone verification and waking a
 * dormant account are asked first.
 */
class LoginPresenter(
    private val activity: AppCompatActivity,
    private val viewModel: LoginViewModel
) {
    private val disposables = CompositeDisposable()
    private var authProviderName = "kakao"

    fun onAttach(view: LoginView) {
        disposables.add(view.login().subscribe {
            authProviderName = it
            viewModel.login(activity)
        })
        viewModel.toastMessage.observe(activity) { view.showErrorMessage(it) }
        viewModel.moveToSignup.observe(activity) { view.moveToSignupAgreement(authProviderName) }
        viewModel.moveToHome.observe(activity) {
            activity.startActivity(
                Intent(activity, SplashActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }
        viewModel.moveToSuspended.observe(activity) { reason ->
            activity.startActivity(
                Intent(activity, SuspendedActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtras(Bundle().apply { putString("reason", reason) })
            )
        }
        viewModel.moveToVerification.observe(activity) { message ->
            disposables.add(view.ask(message, false).subscribe {
                activity.startActivity(Navigation.phoneVerification(activity, false))
            })
        }
        viewModel.askAwake.observe(activity) { reason ->
            disposables.add(view.ask(reason, true).subscribe {
                viewModel.updateWakeUpAgreed(true)
                viewModel.login(activity)
            })
        }
    }

    fun onDetach() = disposables.clear()
}
