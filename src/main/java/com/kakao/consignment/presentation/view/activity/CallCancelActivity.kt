/*
 * Runs the screen for cancelling a consignment call: the user opens a dialog of cancel reasons,
 * picks one, types a detail when that reason needs it, and then confirms. CancelCallViewModel
 * holds the data, and the activity observes its LiveData commands to show the reason dialog or the
 * error dialog, or to close the screen. A cancellation that goes through closes with RESULT_OK,
 * while the back command closes without setting a result. The Compose content reads the view
 * model's selected reason to decide what it shows and sends every click back to the view model.
 * The reason list and the chosen reason are written to the saved-state bundle and handed back to
 * the view model when the activity is recreated.
 */
package com.kakao.consignment.presentation.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.setPadding
import app.consign.res.AnimRes
import app.dispatch.CancelReasonSelection
import com.kakao.consignment.domain.model.api.CancelCategory
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.viewmodel.CancelCallViewModel
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.keyboard.dpToPx
import app.consignment.analytics.ConsignCancelTracker
import app.ext.bold
import app.ext.clickableWithNoEffect
import app.ext.isInPostDispatched
import app.ext.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.style.applyWarning
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.ui.theme2.TextAppearance
import app.ui.util.dismissSafely
import app.ui.util.showSafely

class CallCancelActivity :
    ConsignBaseActivity(),
    ScreenTrackable {

    /**
     * Holds the reason dialog that is showing now, so that a new request can dismiss it first and
     * a row click can close it.
     */
    private var dialog: Dialog? = null
    override val screenName: String = "탁송_접수취소"
    private fun initObserver() {
        // This observer runs on every update of the view model's call, not just on the first
        // value, so a matching call that changes later can still close the screen.
        viewModel.call.observe(this) { activeCall ->
            // Close the screen when the current call (or its root call) is updated and is not in post-dispatch.
            if (!isFinishing && currentCall != null && (currentCall?.id == activeCall?.id || currentCall?.rootCallId == activeCall?.rootCallId)) {
                if (!activeCall.isInPostDispatched()) {
                    finish()
                }
            }
        }
        // Every command below is a separate LiveData stream, and each one is handled on its own as
        // its value arrives.
        viewModel.showReasonSelectorCommand.observe(this) { reasons ->
            showReasonSelector(reasons)
        }
        viewModel.showErrorToastCommand.observe(this) {
            showErrorToast()
        }
        // Only this path calls setResult(RESULT_OK), so the caller can tell a finished
        // cancellation apart from a back press.
        viewModel.finishViewCommand.observe(this) {
            finishWithResult()
        }
        // Closes without setting a result, so the caller gets the platform default of
        // RESULT_CANCELED.
        viewModel.backCommand.observe(this) {
            finish()
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun showReasonSelector(reasons: ArrayList<CancelCategory>) {
        // Dismisses any earlier dialog before building a new one, so loading the reasons again
        // does not stack dialogs on top of each other.
        dialog?.dismissSafely()

        dialog = standardDialog {
            cancelable(true)
            title(StringIds.consign_call_cancel_select_reason_title)
            list {
                // The view model's selected position goes into the adapter, and the click callback
                // gets the zero-based row index.
                adapter(SelectionAdapter(reasons, true, viewModel.getSelectedReasonPosition(), {
                    // The tracker gets a one-based position, so a tap on the first row (index 0)
                    // reports 1.
                    ConsignCancelTracker.탁송_접수취소_취소사유(it + 1)
                    viewModel.onClickReasonSelect(reasons[it])
                    // By the time the click fires, the dialog field holds the dialog built here,
                    // so this call closes it.
                    dialog?.dismissSafely()
                }))
            }
        }
        dialog?.showSafely()
    }

    private fun showErrorToast() {
        showErrorDialog(getString(StringIds.consign_error_common))
    }

    @Composable
    fun CallCancelContent(
        modifier: Modifier = Modifier,
        viewModel: CancelCallViewModel? = null,
    ) {
        // The outer column takes the system bar and keyboard insets, which this screen must handle
        // itself because onCreate turns off decor fitting.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val scrollState = rememberScrollState(0)

            // Keyed on maxValue, so the effect restarts whenever the scrollable content grows or
            // the viewport shrinks, for example when the detail box appears or the keyboard opens.
            // Each restart scrolls to the new bottom.
            LaunchedEffect(key1 = scrollState.maxValue) {
                scrollState.animateScrollTo(scrollState.maxValue)
            }

            // Stays null when no view model is given, and the screen then shows the placeholder
            // reason with the confirm button turned off.
            val reasonSelection = viewModel?.selectedReason?.observeAsState()?.value
            // The remember key resets the flag to false each time needShowReasonDetail flips.
            // Switching between two reasons that both need a detail keeps the flag as it was.
            var hasReasonDetail by remember(reasonSelection?.needShowReasonDetail) { mutableStateOf(false) }
            // weight(1f) gives this scrolling column all the height that is left, so the button
            // row stays fixed at the bottom.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Title()
                Text(text = stringResource(id = StringIds.consign_call_cancel_message_1), color = colorResource(id = ColorResources.neutral3), style = TextAppearance.body2)
                ReasonSelectBox(
                    reason = reasonSelection,
                    enabled = false,
                    onClick = { viewModel?.loadCancelReason() },
                )
                if (reasonSelection != null && reasonSelection.needShowReasonDetail) {
                    // Only whether the typed text is non-empty is kept here. Clearing the field
                    // reports an empty string and turns the confirm button off again.
                    ReasonEtc(onValueChange = { hasReasonDetail = it.isNotEmpty() })
                }
            }
            CancelButtonSpace(
                stringResource(id = StringIds.consign_call_cancel_confirm),
                reasonSelection,
                hasReasonDetail,
                onBackButtonClicked = { viewModel?.onBackButtonClicked() },
                onCancelClicked = { viewModel?.cancelCall() },
            )
        }
    }

    @Composable
    fun CancelButtonSpace(
        confirmText: String,
        reason: CancelReasonSelection?,
        canConfirm: Boolean,
        onBackButtonClicked: () -> Unit,
        modifier: Modifier = Modifier,
        onCancelClicked: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A reason that needs a detail can only be confirmed once the detail has been typed in.
            val isConfirmEnabled = reason?.let { selection ->
                if (selection.needShowReasonDetail) {
                    canConfirm
                } else {
                    true
                }
            } ?: false
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current

            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp)
                    .padding(end = 4.dp),
                shape = RoundedCornerShape(4.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = ColorResources.primary2)),
                border = BorderStroke(1.dp, colorResource(id = ColorResources.neutral5)),
                onClick = {
                    ConsignCancelTracker.탁송_접수취소_돌아가기()
                    onBackButtonClicked()
                },
            ) {
                Text(
                    text = stringResource(id = StringIds.consign_postdispatch_cancel_back),
                    style = TextAppearance.body1,
                    letterSpacing = 0.sp,
                    color = colorResource(id = ColorResources.neutral2),
                )
            }
            Button(
                enabled = isConfirmEnabled,
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp)
                    .padding(start = 4.dp),
                shape = RoundedCornerShape(4.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = ColorResources.primary5),
                    disabledBackgroundColor = colorResource(id = ColorResources.neutral5),
                ),
                onClick = {
                    ConsignCancelTracker.탁송_접수취소_접수취소하기()
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onCancelClicked()
                },
            ) {
                Text(
                    text = confirmText,
                    style = TextAppearance.body1,
                    letterSpacing = 0.sp,
                    color = if (isConfirmEnabled) {
                        colorResource(id = ColorResources.primary2)
                    } else {
                        colorResource(id = ColorResources.neutral4)
                    },
                )
            }
        }
    }

    @Composable
    fun ReasonEtc(modifier: Modifier = Modifier, onValueChange: (String) -> Unit) {
        Column(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 20.dp)
                .height(160.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = colorResource(id = ColorResources.neutral6),
                    shape = RoundedCornerShape(4.dp),
                )
                .graphicsLayer {
                    // Clipping to the same rounded shape stops the background from drawing past
                    // the rounded border corners.
                    shape = RoundedCornerShape(4.dp)
                    clip = true
                }
                .background(colorResource(id = ColorResources.bg)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The factory runs only once, so the EditText and its listener keep the onValueChange
            // lambda from the first composition. With no update block, later recompositions leave
            // the view untouched.
            AndroidView(
                factory = { context ->
                    AppCompatEditText(context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                        setHint(StringIds.consign_call_cancel_type_message)

                        setHintTextColor(
                            context.getColor(
                                ColorResources.neutral3,
                            ),
                        )
                        // Input is capped at 100 characters, and pasted text longer than that is
                        // cut off.
                        filters = arrayOf(InputFilter.LengthFilter(100))
                        setTextColor(
                            context.getColor(
                                ColorResources.neutral1,
                            ),
                        )
                        textSize = 16F
                        gravity = Gravity.TOP
                        // The View API takes pixels, so the 16dp padding is converted first.
                        setPadding(context.dpToPx(16))

                        // Multi-line text with horizontal scrolling turned off makes long input
                        // wrap inside the fixed 160dp box and not scroll sideways.
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        isSingleLine = false
                        setHorizontallyScrolling(false)
                        isHorizontalScrollBarEnabled = false
                        // Replaces the EditText's default background with the drawable from this
                        // resource, so the Compose border and background are what show.
                        background =
                            AppCompatResources.getDrawable(
                                context,
                                ColorResources.transparent,
                            )

                        addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int,
                            ) {
                            }

                            override fun onTextChanged(
                                text: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int,
                            ) {
                                // onTextChanged fires on every edit, including deletions, so the
                                // caller always gets the full current text.
                                text?.let {
                                    onValueChange.invoke(text.toString())
                                }
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                },
            )
        }
        DisposableEffect(Unit) {
            onDispose {
            }
        }
    }

    @Composable
    fun ReasonSelectBox(reason: CancelReasonSelection?, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
        // The whole row is clickable, and it calls onClick whatever enabled is set to.
        Row(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = colorResource(id = ColorResources.neutral6),
                    shape = RoundedCornerShape(4.dp),
                )
                .graphicsLayer {
                    shape = RoundedCornerShape(4.dp)
                    clip = true
                }
                .background(colorResource(id = ColorResources.bg))
                .padding(horizontal = 16.dp)
                .defaultMinSize(minHeight = 56.dp)
                .clickableWithNoEffect { onClick.invoke() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When no reason has been chosen, the placeholder text appears in the lighter neutral3
            // colour. A chosen reason's name appears in neutral1.
            val text = reason?.reason?.name ?: stringResource(id = StringIds.consign_call_cancel_select_reason)
            val textColor =
                if (reason?.reason?.name == null) {
                    colorResource(id = ColorResources.neutral3)
                } else {
                    colorResource(id = ColorResources.neutral1)
                }
            Text(
                text,
                modifier = Modifier.width(256.dp),
                color = textColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextAppearance.body1,
            )
            // The image fills the rest of the row and aligns to its end, which puts the fold icon
            // at the right edge.
            Image(
                painter = painterResource(id = DrawableResources.ic_16_fold_gray),
                contentDescription = null,
                alignment = Alignment.CenterEnd,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    @Composable
    fun Title(modifier: Modifier = Modifier) {
        Text(
            modifier = Modifier
                .padding(start = 4.dp, top = 72.dp, end = 4.dp),
            text = stringResource(id = StringIds.consign_postdispatch_cancel_title).applyWarning(),
            style = TextAppearance.title1.bold(),
        )
    }

    /**
     * Koin resolves this lazily, so the first access happens in onCreate after super.onCreate.
     */
    private val viewModel: CancelCallViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a current call, the screen closes before the view model is set up, the observers
        // are attached or any content is set, so nothing is drawn.
        if (currentCall == null) {
            finish()
            return
        }
        // Edge-to-edge layout, balanced by systemBarsPadding and imePadding in the content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // init runs before initObserver, so the view model has the call before any of its commands
        // are observed.
        viewModel.init(currentCall)
        initObserver()
        setContent {
            Surface(color = colorResource(id = ColorResources.primary2)) {
                CallCancelContent(
                    modifier = Modifier,
                    viewModel = viewModel,
                )
            }
        }
    }

    /**
     * Every close path goes through here, including back, a finished cancellation and a failed
     * start, so each one uses the same slide-down animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.slide_stop, AnimRes.consign_pop_down)
    }

    /**
     * Suppresses the deprecation of the untyped getParcelable and getParcelableArrayList calls
     * below.
     */
    @Suppress("DEPRECATION")
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The platform calls this after onCreate, so the restored data reaches a view model that
        // init has already set up.
        super.onRestoreInstanceState(savedInstanceState)

        // onSaveInstanceState always writes CALL_ID, but its value is null when there was no
        // current call, and that case closes the screen here.
        if (savedInstanceState.getString(CALL_ID) == null) {
            finish()
            return
        }

        // Either argument can be null, because each one is saved only when it had a value.
        viewModel.onRestoreData(savedInstanceState.getParcelableArrayList(RESULT_CANCEL_REASONS), savedInstanceState.getParcelable(SELECTED_REASON))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The reason list and the selected reason are written only when present, and the restore
        // side accepts them missing.
        val reasons: ArrayList<CancelCategory>? = viewModel.reasons.value
        if (reasons != null) {
            outState.putParcelableArrayList(RESULT_CANCEL_REASONS, reasons)
        }
        val reason: CancelCategory? = viewModel.selectedReason.value?.reason
        if (reason != null) {
            outState.putParcelable(SELECTED_REASON, reason)
        }

        outState.putString(CALL_ID, currentCall?.id)
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        const val CALL_ID = "call_id"
        const val SELECTED_REASON = "selected_cancel_reason"
        const val RESULT_CANCEL_REASONS = "result_cancel_reasons"
        /**
         * Places the call, which may be null, under the "call" key inside a nested Bundle stored
         * as the "bundle" extra.
         */
        fun newIntent(context: Context, call: ConsignCall?): Intent {
            return Intent(context, CallCancelActivity::class.java).putExtra(
                "bundle",
                Bundle().apply {
                    putParcelable("call", call)
                },
            )
        }
    }

    override fun registerLoggingObserver(observer: AnalyticsAdapter) {
        super.registerLoggingObserver(observer)
    }
}
