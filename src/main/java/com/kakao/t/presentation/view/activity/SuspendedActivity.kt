/*
 * Shows a suspended-account screen with the suspension reason taken from the launching intent, and
 * offers two actions: withdrawing the account after a confirmation dialog, or opening the customer
 * center. Withdrawal is handed to WithdrawViewModel, and its result events lead to the login
 * screen, an error toast, a dialog with the denial message, or a network error screen. All wiring
 * happens in initView, which onCreate calls after the binding is inflated and set as content.
 */
package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import app.dialog.systemAlertDialog
import app.koin4.KoinAware
import app.rx.IntentExtras
import app.ui.util.applyWarning
import com.kakao.t.common.ui.navigation.NavigationEvent
import com.kakao.t.common.ui.navigation.Navigator
import com.kakao.t.databinding.HomeSuspendedBinding
import com.kakao.t.feature.home.WithdrawViewModel
import com.kakao.taxi.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class SuspendedActivity : BaseActivity(), KoinAware {

	private val viewModel: WithdrawViewModel by viewModel()
	private val navigator: Navigator by lazy { Navigator(this) }

	lateinit var binding: HomeSuspendedBinding

	// Suspension reason passed in as an intent extra
	private val Intent.reason: String? by IntentExtras.string()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = HomeSuspendedBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Must follow the binding assignment, because initView reads the lateinit binding and
		// would throw if it were unset.
		initView()
	}

	private fun initView() {
		// Keep the content above the system navigation bar
		ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
			val bottom = insets.systemWindowInsetBottom
			// Only the bottom padding is replaced, and the insets are returned so child views
			// still receive them.
			v.updatePadding(bottom = bottom)
			insets
		}

		// A missing extra shows empty text rather than the layout's default text.
		binding.reason.text = intent.reason ?: ""
		binding.suspendedTitle.text = getString(R.string.home_suspended_title).applyWarning(this)
		// OR adds the underline flag and keeps any flags already set.
		binding.withdraw.paintFlags = binding.withdraw.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		binding.withdraw.text = getString(R.string.home_suspended_deregister)

		// throttleFirst keeps the first tap and drops later taps within 500 ms, so taps at 0, 200
		// and 600 ms open dialogs only at 0 and 600.
		binding.withdraw.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
			systemAlertDialog(this) {
				message(R.string.home_deregister_leave_confirm)
				positiveButton {
					text(R.string.base_confirm)
					// The withdrawal request starts only on confirm; cancel just closes the
					// dialog.
					onClick { viewModel.withdraw() }
				}
				negativeButton {
					text(R.string.base_cancel)
				}
			}.show()
		}.bind()

		binding.customerCenter.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
			navigator.navigateTo(NavigationEvent.CustomerCenter)
		}.bind()

		viewModel.withdrawalSuccessEvent.observe(this) {
			navigator.navigateTo(NavigationEvent.LoginDestination)
		}

		viewModel.withdrawalFailEvent.observe(this) {
			Toast.makeText(this, getString(R.string.home_common_error_retry_later), Toast.LENGTH_SHORT).show()
		}

		viewModel.withdrawalDeniedEvent.observe(this) {
			systemAlertDialog(this) {
				message(it)
				positiveButton {
					text(R.string.base_confirm)
				}
			}.show()
		}

		viewModel.networkErrorEvent.observe(this) {
			navigator.navigateTo(NavigationEvent.NetworkErrorScreen)
		}
	}
}
