/*
 * Shows a Compose screen where the user cancels an assigned call by picking a reason, optionally
 * typing detail, and confirming. CancelCallViewModel owns the state. The UI reads viewState for
 * the tip text, the call and the selected reason, and sends clicks back to it. initObserver turns
 * the view model's viewAction events into a reason picker dialog, an error toast, a finish with
 * RESULT_OK or a back exit. The screen needs a current call: without one it finishes at creation,
 * and it closes once a matching call moves out of the dispatched, waiting or arrived states.
 */
package com.kakao.wheel.presentation.activity

import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.kakao.taxi.R.anim as AnimRes
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import app.callcancel.CallCancelPenaltyCaution
import app.callcancel.CallCancelTitle
import app.callcancel.CancelButtonSpace
import app.callcancel.ReasonEtc
import app.callcancel.ReasonSelectBox
import com.kakao.wheel.data.remote.api.util.MessageHelper
import com.kakao.wheel.domain.model.api.Category
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCall.Status
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.extension.getEventNameByCallType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources8.ColorResources
import app.resources8.StringIds
import app.telvelin.AssignedTelveLinTracker
import app.wheel.call.CancelCallViewModel

class CallCancelActivity : BaseCallFlowActivity(), ScreenTrackable {
	private val viewModel by viewModel<CancelCallViewModel>()
	override val screenName = "\ub300\ub9ac_\ubc30\uc815\uc644\ub8cc_\ud638\ucd9c\ucde8\uc18c"
	override val supportingScreenTypes: Set<ScreenType>
		get() = setOf(ScreenType.TIARA)

	/**
	 * Created only when a current call exists, so every tracker use goes through a safe call.
	 */
	private var tracker: AssignedTelveLinTracker? = null
	/**
	 * Holds the reason picker currently shown, so a new picker can dismiss the old one first.
	 */
	private var dialog: Dialog? = null

	override val pageViewMeta: Map<String, String>
		get() {
			// Without a call this uses ScreenTrackable's default meta; otherwise the name is the
			// call-type event name, or "standard" when that yields null.
			if (currentCall == null) return super<ScreenTrackable>.pageViewMeta
			return mapOf("name" to (currentCall?.getEventNameByCallType() ?: "standard"))
		}

	override fun onActivityCreate(savedInstanceState: Bundle?) {
		super.onActivityCreate(savedInstanceState)
		// Nothing below works without a call, so the screen closes at once instead of building its
		// content.
		currentCall ?: return finish()

		currentCall?.let { tracker = AssignedTelveLinTracker(it) }

		WindowCompat.setDecorFitsSystemWindows(window, false)
		setContent {
			Surface(
				color = colorResource(id = ColorResources.primary2)
			) {
				// Keyed on Unit, this runs once when the Surface enters composition, and
				// initObserver is called only after viewModel.init has returned.
				LaunchedEffect(Unit) {
					viewModel.init(currentCall)
					initObserver()
				}

				CallCancelContent()
			}
		}

		onBackPressedDispatcher.addCallback(this, false) {
			finish()
		}
	}

	@Composable
	fun CallCancelContent(modifier: Modifier = Modifier) {
		Column(
			modifier = Modifier
				.fillMaxSize()
				.systemBarsPadding()
				.imePadding(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			val scrollState = rememberScrollState()

			// Keep the content scrolled to the bottom whenever its scrollable height changes
			LaunchedEffect(scrollState.maxValue) {
				scrollState.animateScrollTo(scrollState.maxValue)
			}

			val state by viewModel.viewState.collectAsState()
			// tipText feeds the penalty caution, which premium calls render on a single line.
			val preventPercent = state.tipText
			val isPremium = state.call?.isPremiumCall() ?: false
			// Typed detail lives only in composition state, not in the view model, so
			// onSaveInstanceState does not store it.
			var reasonText by remember { mutableStateOf("") }
			val reason = state.selectedReason

			// weight(1f) gives the scrolling area the height left over, keeping the cancel buttons
			// below it at the bottom.
			Column(
				Modifier
					.verticalScroll(scrollState)
					.fillMaxWidth()
					.padding(start = 20.dp, end = 20.dp)
					.weight(1f),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				CallCancelTitle()

				CallCancelPenaltyCaution(
					tip = preventPercent,
					singleLine = isPremium
				)

				// Tapping only asks the view model to load reasons; the picker itself opens when a
				// ShowReasonSelector action arrives.
				ReasonSelectBox(
					reason, false, onClick = {
						viewModel.loadCancelReason()
					}
				)

				// The detail field appears only when the selected reason asks for it; reasonText
				// keeps its typed value even if the reason changes.
				if (reason != null && reason.needShowReasonDetail) {
					ReasonEtc(
						reasonText,
						onValueChange = {
							reasonText = it
						}
					)
				}
			}

			// showReasonDetail is true when the typed reason text is not empty.
			CancelButtonSpace(
				confirmText = stringResource(StringIds.wheel_call_cancel_do_cancel),
				reason = reason,
				showReasonDetail = reasonText.isNotEmpty(),
				onBackButtonClicked = {
				    viewModel.onBackButtonClicked()
				},
				onCancelClicked = {
				    viewModel.cancelCall()
				}
			)
		}
	}

	private fun showCommonErrorToast() {
		MessageHelper.showUnknownErrorToast(this)
	}

	/**
	 * RESULT_OK tells the caller the call was cancelled; the other exits finish without setting a
	 * result here.
	 */
	private fun finishWithResult() {
		setResult(RESULT_OK)
		finish()
	}

	/**
	 * Any open picker is dismissed first, so repeated taps never stack dialogs.
	 */
	private fun showReasonDialog(category: ArrayList<Category>) {
		dialog?.dismissSafely()
		dialog = this.standardDialog {
			cancelable(true)
			title(StringIds.wheel_call_cancel_select_reason_title)
			list {
				// The current selection's position is passed in so the adapter can mark it; the
				// click lambda receives the zero-based row.
				adapter(SelectionAdapter(category, true, viewModel.getSelectedReasonPosition()) {
					viewModel.onClickReasonSelect(category[it])
					// The tracker counts from one, so tapping the first row records 1.
					tracker?.addSelectReason(it + 1)
					dialog?.dismissSafely()
				})
			}
		}?.apply {
			showSafely()
		}
	}

	//== LiveData Observe ==========================================================================
	fun initObserver() {
		// Observing with this activity as owner ties delivery to its lifecycle; each action type
		// maps to one UI response.
		viewModel.viewAction.observe(this) {
			when (it) {
				is CancelCallViewModel.ViewAction.ShowReasonSelector -> showReasonDialog(it.reasons)
				is CancelCallViewModel.ViewAction.ShowGatewayError -> showCommonErrorToast()
				is CancelCallViewModel.ViewAction.Cancelled -> finishWithResult()
				is CancelCallViewModel.ViewAction.Back -> {
					tracker?.addBackClickEvent()
					finish()
				}
			}
		}
	}

	/**
	 * Every exit goes through here, including back, a cancelled call and a status change, so all
	 * of them play the same slide-down transition.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(AnimRes.slide_stop, AnimRes.pop_down)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// The saved call id acts as a marker: when it is missing, which also happens when the call
		// had no id, the screen closes instead of restoring reasons.
		savedInstanceState.getString(CALL_ID) ?: return finish()
		// Hands the saved reason list and selected Category back so the view model can rebuild its
		// selection.
		viewModel.onRestoreData(
			savedInstanceState.getParcelableArrayList(RESULT_CANCEL_REASONS),
			savedInstanceState.getParcelable<Category>(SELECTED_REASON)
		)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelableArrayList(RESULT_CANCEL_REASONS, viewModel.viewState.value.reasons)
		// Only the selected item's Category is stored, and only when something is selected.
		viewModel.viewState.value.selectedReason?.let { outState.putParcelable(SELECTED_REASON, it.reason) }
		outState.putString(CALL_ID, currentCall?.id)
	}

	override fun receiveCallChangeEvent(newCall: WheelCall, oldCall: WheelCall?) {
		if (isFinishing) return
		if (currentCall == null) return

		// A call counts as matching when it has the same id or shares the root call id, so updates
		// to a related call are handled too.
		if (currentCall?.id == newCall.id || currentCall?.rootCallId == newCall.rootCallId) {
			// Only these three statuses keep the screen open; any other status of a matching call
			// closes it.
			when (newCall.status) {
				Status.DISPATCHED,
				Status.USER_WAITING,
				Status.DRIVER_ARRIVED -> {
					// Nothing to do
				}

				else -> {
					finish()
				}
			}
		}
	}

	companion object {
		/**
		 * The call is put into a nested Bundle under KEY_BUNDLE with key KEY_CALL, rather than
		 * directly onto the intent as an extra.
		 */
		fun newIntent(context: Context, call: WheelCall?): Intent =
			Intent(context, CallCancelActivity::class.java).putExtra(
				WheelBaseActivity.KEY_BUNDLE, Bundle().apply {
					putParcelable(WheelBaseActivity.KEY_CALL, call)
				}
			)

		/**
		 * Keys shared by onSaveInstanceState and onRestoreInstanceState.
		 */
		const val RESULT_CANCEL_REASONS = "result_cancel_reasons"
		const val SELECTED_REASON = "selected_cancel_reason"
		const val CALL_ID = "call_id"
	}
}
