/*
 * Runs a screen where the user enters a code of up to six characters, submits it, or asks for it
 * to be resent. The activity turns clicks and text edits into streams for the presenter and draws
 * whatever states it receives. The presenter comes from the activity's Koin scope with this view
 * as its parameter. Each state is mapped onto buttons, an error label, dialogs, toasts or
 * navigation. A separate timer stream of inner streams drives the remaining-time label.
 * Subscriptions are tied to the activity through bind(), and one progress dialog field is shared
 * by showLoading, dismissLoading and onDestroy.
 */
package com.kakao.t.presentation.biz.connect

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import base.ui.BaseActivity
import org.koin.core.parameter.parametersOf
import databinding.ActivityBizProfileConnectBinding
import app.dialog.systemAlertDialog
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.getKoinScope
import app.rx.divmod
import app.navigation.Navigation
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import com.kakao.taxi.R
import timber.log.Timber
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent

/**
 * 기업회원 등록을 위한 코드 입력 화면입니다.
 */
class ZenriRaConnectActivity : BaseActivity(), ZenriRaConnectContract.View, KoinComponent, AndroidScopeComponent {

    override val scope by activityScope()

    private val bindingHolder = lazy {
        ActivityBizProfileConnectBinding.inflate(layoutInflater)
    }

    /**
     * Created on first access, which is the onAttach call in onCreate, and given this activity as
     * the parameter for its Koin definition.
     */
    private val presenterHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ZenriRaConnectContract.Presenter> { parametersOf(this) }
    }

    private var progressDialog: Dialog? = null

    private val binding: ActivityBizProfileConnectBinding by bindingHolder
    private val presenter: ZenriRaConnectContract.Presenter by presenterHolder

    /**
     * Reads the code field when each click happens, so every emission carries the text on screen
     * at that moment.
     */
    override fun connect() = binding.connect.clicks()
        .map { binding.code.text.toString() }

    override fun resend() = binding.resendCode.clicks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindowInsets()

        binding.toolbar.setNavigationOnClickListener { finish() }
        /* 입력할수있는 글자수 최대 6 으로 제한 */
        binding.code.filters = binding.code.filters.plus(InputFilter.LengthFilter(6))
        // The presenter receives the view before its state and timer streams are subscribed below.
        presenter.onAttach(this)

        presenter.stateChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::render)
            .bind()

        // Each emission is itself a countdown stream. switchMap drops the previous countdown when
        // a new one arrives, so only the newest one writes the label.
        presenter.timer()
            .switchMap { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::setExpireAfter)
            .bind()
    }

    private fun setupWindowInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Draws edge to edge. The top inset pads the toolbar below the status bar. The bottom
        // inset, which includes the keyboard, pads the root so content stays above it. The insets
        // are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.activityRoot) { v, windowInsets ->
            val insets = windowInsets.getSystemBarAndImeInsets()

            binding.toolbar.updatePadding(top = insets.top)

            v.updatePadding(bottom = insets.bottom)

            // Return WindowInsetsCompat
            windowInsets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a progress dialog that is still open when the activity is destroyed.
        progressDialog?.dismiss()
    }

    override fun dataChanged() = binding.code.textChanges()
        .map { it.toString() }
        .doOnNext { Timber.d("DATA CHANGE") }

    private fun render(state: ZenriRaConnectContract.State) {
        when (state) {
            is ZenriRaConnectContract.State.CodeValidityChanged -> binding.connect.isEnabled = state.valid
            is ZenriRaConnectContract.State.Error -> {
                // Re-enables resend, which Loading disabled. A null message falls back to a
                // generic toast instead of a dialog.
                binding.resendCode.isEnabled = true
                dismissLoading()
                if (state.errorMessage != null) {
                    systemAlertDialog {
                        message(state.errorMessage)
                        positiveButton { text(R.string.base_confirm) }
                    }.show()
                } else {
                    toast(R.string.base_error_common)
                }
            }
            ZenriRaConnectContract.State.GoBizTab -> {
                toast(R.string.biz_register_in_biz_tab_guide)
                // Opens the home screen on the biz tab without finishing this activity; only
                // Finish closes it.
                startActivity(Navigation.home(this, Navigation.HomeTab.BizHome))
            }
            ZenriRaConnectContract.State.Finish -> finish()
            ZenriRaConnectContract.State.RegisterComplete -> {
                toast(R.string.home_biz_register_complete)
                startActivity(Navigation.restartWhenZenriRaConnect(this))
            }
            ZenriRaConnectContract.State.Loading -> {
                // Resend stays disabled until Error or ShowResend enables it again.
                binding.resendCode.isEnabled = false
                binding.error.isVisible = false
                showLoading()
            }
            ZenriRaConnectContract.State.HideResend -> {
                binding.resendCode.isVisible = false
                // Hides resend without re-enabling it, unlike Error and ShowResend.
                dismissLoading()
            }
            ZenriRaConnectContract.State.ShowResend -> {
                binding.resendCode.isEnabled = true
                binding.error.isVisible = true
                binding.resendCode.isVisible = true
                // Hides the countdown. The next timer emission shows it again through
                // setExpireAfter.
                binding.expireAfter.isVisible = false
            }
            ZenriRaConnectContract.State.Idle -> {}
        }
    }

    private fun setExpireAfter(duration: Long) {
        binding.expireAfter.isVisible = true
        binding.expireAfter.text = formatRemainingTime(duration).toString()
    }

    private fun formatRemainingTime(duration: Long): CharSequence {
        // The duration is split against 60, the seconds in a minute, and both parts are
        // zero-padded, so parts 2 and 5 print as 02:05. Locale.US keeps the digits ASCII.
        val (minutes, seconds) = duration.divmod(TimeUnit.MINUTES.toSeconds(1))
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    private fun showLoading() {
        // Each call replaces the stored reference, so dismissLoading and onDestroy reach only the
        // latest dialog.
        progressDialog = app.ui.util.progressDialog(this)
        progressDialog?.let { it.showSafely() }
    }

    private fun dismissLoading() {
        // Only dismisses; the reference is kept and reused by later calls.
        progressDialog?.dismiss()
    }
}
