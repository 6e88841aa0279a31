/*
 * Shows the PIN setting flow as a Compose view backed by a Mavericks view model and ends the host
 * activity with a PrilaZaResult. Closing the screen finishes with Canceled. onViewCreated watches
 * the state's action and, once it is Success, finishes with SuccessSettingPin carrying the
 * confirmed pin. Both outcomes go through finishWithResult, which sets the activity result before
 * finishing.
 */
package com.kakao.t.platformcore.presenter.pin.family.setting

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import app.renbeza.createRenbezaComposeView
import prilaza.screen.PrilaZaSettingDialogScreen
import prilaza.screen.PrilaZaSettingScreen
import app.identity.PrilaZaResult
import org.koin.core.component.KoinComponent

class PrilaZaSettingFragment : BaseFragment(), MavericksView, KoinComponent {
	companion object {
		fun newInstance(): PrilaZaSettingFragment {
			return PrilaZaSettingFragment()
		}
	}

	private val prilaZaSettingViewModel by fragmentViewModel(PrilaZaSettingViewModel::class)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return createRenbezaComposeView {
			PrilaZaSettingScreen(prilaZaSettingViewModel) { finishWithResult(PrilaZaResult.Canceled) }
			PrilaZaSettingDialogScreen(prilaZaSettingViewModel)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// uniqueOnly delivers each distinct action value once, so a re-created view does not
		// finish again on a Success it already handled.
		prilaZaSettingViewModel.onEach(PrilaZaSettingState::action, uniqueOnly()) {
			if (it is PinConfirmResult.Success) {
				finishWithResult(PrilaZaResult.SuccessSettingPin(it.pin))
			}
		}
	}

	/**
	 * Left empty because the Compose screens get the view model and render from it themselves.
	 */
	override fun invalidate() {

	}

	/**
	 * Cancel also defaults to RESULT_OK, so callers must tell outcomes apart by the
	 * PrilaZaResult under the "data" extra.
	 */
	private fun finishWithResult(result: PrilaZaResult, resultCode: Int = RESULT_OK) {
		requireActivity().setResult(resultCode, Intent().apply {
			putExtra("data", result)
		})
		requireActivity().finish()
	}
}
