/*
 * Hosts the Compose screen for a consignment call being dispatched, and turns one-shot LiveData
 * events from DispatchingCallViewModel into dialogs: cancel, up-call, notification prompt, car
 * number, comment and origin or destination contact editing. Input typed into these dialogs goes
 * back through the view model's edit methods, and the view model in turn pushes an updated call
 * that is synced and stored in currentCall. setupPrileNia must run in onCreate: it registers the
 * contact chooser result listener and, only when currentCall exists, initialises the view model,
 * binds every observer and starts the tracker. editDialog is shared state, because
 * updatePhoneDialog swaps a freshly built form into the dialog that showLocationDialog opened.
 * Lifecycle callbacks forward pause, resume and destroy to the view model and the tracker.
 */
package com.kakao.consignment.presentation.view.activity

import app.consignment.analytics.ConsignDispatchingTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.compose.ui.res.colorResource
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.viewmodel.CallViewModel
import com.kakao.consignment.presentation.viewmodel.DispatchingCallViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import app.resource3.ResourceHelper
import app.consign.binding.CarInfoBinding
import app.consign.binding.CommentBinding
import app.consign.binding.DispatchingUpcallBinding
import app.consign.binding.LocationInfoBinding
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.dispatch.ContactDialogParams
import app.dispatch.LocationEditParams
import app.dispatch.UpCallDialogParams
import app.ext.handleCallApiBadRequest
import app.util.PhoneNumberFormatter
import app.identity.IntentFactory
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.dialog.update
import app.consign.res.DrawableRes
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import app.consign.navigation.PhoneNumberHelper
import app.consign.navigation.VehicleNumberValidator

class DispatchingActivity : BaseCallFlowActivity(), ConsignKoinComponent {
    /**
     * Kept so that a second cancel event arriving while this dialog is showing is ignored. Both
     * button handlers clear it, and onDestroy dismisses it.
     */
    private var cancelDialog: Dialog? = null
    /**
     * Holds the origin or destination edit dialog. The phone TextWatcher toggles this dialog's
     * positive button, and updatePhoneDialog replaces the dialog's content in place.
     */
    private var editDialog: Dialog? = null

    private val viewModel: DispatchingCallViewModel by viewModel()

    /**
     * Wires each view model event to exactly one UI action. It is called only from setupPrileNia
     * when currentCall is non-null, so without a call none of these events are observed.
     */
    private fun bindViewModel(viewModel: DispatchingCallViewModel) {
        viewModel.showNotificationOnDialog.observe(this) { showNotificationDialog() }
        viewModel.showNotificationSettings.observe(this) { openNotificationSettings() }
        viewModel.showUpCallDialog.observe(this) { showUpCallDialog(it) }
        // The pushed call is handed to syncCall and also stored in currentCall, which onResume
        // later uses to refetch the call by id.
        viewModel.updateCall.observe(this) {
            viewModel.syncCall(it)
            currentCall = it
        }
        viewModel.showDispatchingCancel.observe(this) { showCancelCallDialog(it.id) }
        viewModel.showLocationEdit.observe(this) { showLocationDialog(it) }
        viewModel.showCarEdit.observe(this) { showCarNumberDialog(it) }
        viewModel.showCommentEdit.observe(this) { showCommentDialog(it) }
        viewModel.goToConsignHome.observe(this) { goToConsignHome(it) }
        viewModel.handleCallApiBadRequest.observe(this) { this.handleCallApiBadRequest(it, true) }
        viewModel.showContactDialog.observe(this) { showPrileNia(it) }
        viewModel.updatePhoneDialog.observe(this) { updatePhoneDialog(it) }
        viewModel.toastString.observe(this) { toast(it) }
    }

    /**
     * Builds the memo and phone form for one endpoint. It is used both when the edit dialog first
     * opens and when updatePhoneDialog rebuilds the form with new values.
     */
    private fun buildPhoneEditView(params: ContactDialogParams): LocationInfoBinding {
        return LocationInfoBinding.inflate(LayoutInflater.from(this)).apply {
            memo.hint = getString(if (params.isOrigin) StringIds.consign_set_origin_detail_hint else StringIds.consign_set_destination_detail_hint)
            memo.setRawInputType(InputType.TYPE_CLASS_TEXT)
            // An empty memo becomes null, so the field stays blank and the hint shows. For
            // example, "" maps to null, while "gate 2" is kept.
            memo.setText(params.memo.takeIf { it.isNullOrEmpty().not() })
            phone.setText(params.phone)

            // 전화번호 인풋 포커스 설정
            bindEditBackground(memo, memo) // 주소 및 예외사항 빈깂 체크 없음
            bindEditBackground(phoneContainer, phone) {
                PhoneNumberHelper.checkPhoneNumberValidation(it)
            }
            // Enables the edit dialog's positive button only while the typed phone passes
            // validation. The watcher goes through the editDialog field, so it acts on whatever
            // dialog is stored there when the text changes.
            phone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    editDialog?.update {
                        positiveButton {
                            enabled(PhoneNumberHelper.checkPhoneNumberValidation("$s"))
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            phone.addTextChangedListener(PhoneNumberFormatter.getKoreanPhoneNumberFormattingTextWatcher())
            // Passes the memo and phone as currently typed, so the chooser request carries the
            // user's unsaved edits, not the original values.
            contact.setThrottledOnClickListener {
                viewModel.showContact(
                    ContactDialogParams(
                        params.isOrigin,
                        memo.text.toString(),
                        phone.text.toString()
                    )
                )
            }

            // Stops the parent from intercepting touches, so the memo can scroll inside the
            // dialog. An ACTION_SCROLL event hands interception back to the parent and is
            // consumed.
            memo.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
                false
            }
            // Places each cursor at the end of its text, with a null text counting as length 0.
            memo.setSelection(memo.text?.length ?: 0)
            phone.setSelection(phone.text?.length ?: 0)
        }
    }

    /**
     * Registers the chooser result listener first. Choosing Myself selects the user's own number,
     * another contact sends its number, and a null result is ignored.
     */
    private fun setupPrileNia() {
        PrileNiaDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            { contact ->
                when (contact) {
                    Contact.Myself -> {
                        viewModel.selectPhoneMyNumber()
                    }
                    is Contact.OtherContact -> {
                        viewModel.updateOtherPhoneNumber(contact.number)
                    }
                    null -> {}
                }
            }
        )
        // call 이 있으면 초기화
        currentCall?.let { call ->
            viewModel.init(call)
            // The observers are bound here, after init(call), so they start against an initialised
            // view model.
            bindViewModel(viewModel)
            observeBaseCallFlowViewModel(baseCallFlowViewModel)
            ConsignDispatchingTracker.init(call)
        }
    }

    /**
     * An empty string counts as valid, which lets the user clear the car number even though the
     * validator alone may reject "".
     */
    private fun isCarNumberValid(it: String) =
        VehicleNumberValidator.checkVehicleNumValidation(it) || it.isEmpty()

    /**
     * Keeps the container border in sync with focus and, when a validator is given, with the
     * validity of the text.
     */
    private fun bindEditBackground(container: View, textView: TextView, isValid: ((String) -> Boolean)? = null) {
        textView.setOnFocusChangeListener { v, hasFocus ->
            updateEditBackground(container, isValid, textView, v, hasFocus)
        }
        // 유효성 체크 text watcher
        if (isValid != null) {
            textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Picks the border by priority: invalid text shows the error border even when
                // focused, then focus, then the plain box.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // validation 빨간색 처리
                    container.setBackgroundResource(
                        if (isValid("$s").not()) DrawableRes.consign_bg_round_box_primary5_border_4dp
                        else if (container.hasFocus()) DrawableRes.consign_bg_round_box_primary1_border_4dp
                        else DrawableRes.consign_bg_round_box_4dp
                    )
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    private fun updateEditBackground(
        container: View,
        isValid: ((String) -> Boolean)?,
        textView: TextView,
        v: View,
        hasFocus: Boolean
    ) {
        // Uses the same priority as the text watcher, so a focus change never hides an error that
        // is already showing.
        container.setBackgroundResource(
            if (isValid != null && !isValid(textView.text.toString()))
                DrawableRes.consign_bg_round_box_primary5_border_4dp
            else if (hasFocus)
                DrawableRes.consign_bg_round_box_primary1_border_4dp
            else
                DrawableRes.consign_bg_round_box_4dp
        )
    }

    /**
     * A null id means there is no call to cancel, so the screen goes home instead of showing the
     * dialog.
     */
    private fun showCancelCallDialog(callId: String?) {
        if (callId == null) {
            goToHome()
            return
        }

        if (cancelDialog?.isShowing == true) {
            return
        }
        cancelDialog =
            this.standardDialog() {
                title(StringIds.consign_dispatching_call_cancel_title)
                message(StringIds.consign_dispatching_call_cancel_msg)
                icon(ImageSource.IconStyle.WarningIcon)
                negativeButton {
                    text(StringIds.base_no)
                    onClick {
                        cancelDialog = null
                        ConsignDispatchingTracker.`탁송_접수중_접수취소_팝업_선택`(false)
                    }
                }
                positiveButton {
                    text(StringIds.consign_dispatching_call_cancel)
                    destructive(true)
                    onClick {
                        // cancelDialog is cleared after either choice, so a later cancel event can
                        // open a fresh dialog.
                        viewModel.cancelCall(callId)
                        cancelDialog = null
                        ConsignDispatchingTracker.`탁송_접수중_접수취소_팝업_선택`(true)
                    }
                }
                cancelable(true)
            }
        cancelDialog?.showSafely()
    }

    /**
     * The dialog is created before the watcher is attached, so afterTextChanged can reach the
     * dialog's positive button.
     */
    private fun showCarNumberDialog(number: String?) {
        CarInfoBinding.inflate(LayoutInflater.from(this)).apply {
            val dialog = (this@DispatchingActivity).standardDialog() {
                title(StringIds.consing_dialog_car_number)
                customView(root)
                negativeButton {
                    text(StringIds.base_cancel)
                }
                positiveButton {
                    text(StringIds.consign_do_edit)
                    onClick {
                        viewModel.editCarNumber(carNumber.text.toString())
                    }
                }
            }.also { it.showSafely() }

            bindEditBackground(carNumberContainer, carNumber) {
                isCarNumberValid(it)
            }
            // Computed from the text present at inflation. The setText call below fires the
            // watcher, which recomputes this value.
            carNumberError.visibility = if (isCarNumberValid(carNumber.text.toString())) View.GONE else View.VISIBLE

            carNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    carNumberError.visibility = if (isCarNumberValid("$s")) View.GONE else View.VISIBLE
                    removeNumber.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    dialog.update {
                        positiveButton {
                            enabled(isCarNumberValid("$s"))
                        }
                    }
                }
            })

            // Set after the watcher is attached, so the initial value already drives error
            // visibility, the clear button and the button state. For example, null gives empty
            // text, which counts as valid: the error and clear button are hidden and the edit
            // button is enabled.
            carNumber.setText(number)
            carNumber.setSelection(number?.length ?: 0)
            removeNumber.setOnClickListener {
                clearCarNumber(this, it)
            }
        }
    }

    /**
     * Setting null empties the field, which fires the watcher: the clear button is hidden and the
     * edit button is re-enabled because empty text is valid.
     */
    private fun clearCarNumber(binding: CarInfoBinding, view: View) {
        binding.carNumber.text = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showCommentDialog(commentText: String?) {
        CommentBinding.inflate(LayoutInflater.from(this)).apply {
            bindEditBackground(comment, comment)
            // Same scroll handling as the memo field, so a long comment can scroll inside the
            // dialog.
            comment.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
                false
            }
            comment.setText(commentText)
            comment.setSelection(commentText?.length ?: 0)
            comment.setRawInputType(InputType.TYPE_CLASS_TEXT)
            (this@DispatchingActivity).standardDialog() {
                title(StringIds.consign_call_request_notice_title)
                customView(root)
                negativeButton {
                    text(StringIds.base_cancel)
                }
                positiveButton {
                    text(StringIds.consign_do_edit)
                    onClick {
                        viewModel.editComment(comment.text.toString())
                    }
                }
            }.also { it.showSafely() }
        }
    }

    /**
     * When the phone equals the user's own number, the chooser defaults to Myself and no number is
     * passed. Otherwise the current phone is preselected. For example, a null phone against a
     * known own number gives isMine false and a null selection.
     */
    private fun showPrileNia(params: ContactDialogParams) {
        val isMine = PhoneNumberHelper.getPhoneNumber() == params.phone
        PrileNiaDialogFragment.newInstance(
            defaultContactToMyself = isMine,
            selectedContactNumber = if (isMine) null else params.phone
        ).show(supportFragmentManager, "tag_contact_chooser")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showLocationDialog(params: LocationEditParams) {
        // Chooses the origin or destination memo and phone from params.property. A missing
        // property or endpoint yields null for both.
        val phoneEditView = buildPhoneEditView(
            ContactDialogParams(
                params.isOrigin,
                if (params.isOrigin) params.property?.origin?.additionalInfo else params.property?.destination?.additionalInfo,
                if (params.isOrigin) params.property?.origin?.phoneNumber else params.property?.destination?.phoneNumber
            )
        )
        // Any previous edit dialog is dismissed before the reference is replaced, so only one
        // stays open.
        editDialog?.dismissSafely()
        editDialog = this.standardDialog() {
            title(
                if (params.isOrigin) StringIds.consign_dialog_origin_info else StringIds.consign_dialog_destination_info
            )

            customView(phoneEditView.root)
            negativeButton {
                text(StringIds.base_cancel)
            }
            positiveButton {
                text(StringIds.consign_do_edit)
                onClick {
                    // Reads the fields at click time, so the values the user typed are the ones
                    // sent.
                    if (params.isOrigin) {
                        viewModel.editOrigin(
                            phoneEditView.memo.text.toString(),
                            phoneEditView.phone.text.toString()
                        )
                    } else {
                        viewModel.editDestination(
                            phoneEditView.memo.text.toString(),
                            phoneEditView.phone.text.toString()
                        )
                    }
                }
            }
        }
        editDialog?.showSafely()
    }

    fun openNotificationSettings() {
        startActivity(IntentFactory.appNotificationSettings(this))
    }

    private fun showNotificationDialog() {
        this.standardDialog() {
            title(StringIds.consign_dispatching_noti_on_title)
            message(StringIds.consign_dispatching_noti_on_message)
            negativeButton {
                text(StringIds.base_close)
                onClick {
                    ConsignDispatchingTracker.탁송_접수중_알람유도팝업_선택(false)
                    this@DispatchingActivity.toast(StringIds.consign_dispatching_noti_toast_message)
                }
            }
            positiveButton {
                text(StringIds.consign_dispatching_noti_confirm)
                onClick {
                    this@DispatchingActivity.openNotificationSettings()
                    ConsignDispatchingTracker.탁송_접수중_알람유도팝업_선택(true)
                }
            }
            // requireNotNull throws if the bell drawable cannot be loaded.
            icon(ImageSource.DrawableSource(requireNotNull(ResourceHelper.getDrawable(this@DispatchingActivity, DrawableResources.img_48_bell))))
        }.showSafely()
    }

    /**
     * Has no standard buttons. The two buttons live in the custom view, and each one dismisses the
     * dialog itself.
     */
    private fun showUpCallDialog(params: UpCallDialogParams) {
        val upCallDialogView = DispatchingUpcallBinding.inflate(LayoutInflater.from(this))
            .apply {
                // Both labels are filled through a "fare" placeholder with the money-formatted
                // amount.
                recommendFare.text = StringIds.consign_dispatching_upcall_dialog_recommend_fare.format(this@DispatchingActivity,
                    "fare" to params.recommendFare.toMoneyFormatString()
                )
                diffFare.text = StringIds.consign_dispatching_upcall_dialog_diff_fare.format(this@DispatchingActivity,
                    "fare" to params.diffFare.toMoneyFormatString()
                )
            }

        val upcallDialog = this.standardDialog() {
            title(StringIds.consign_dispatching_upcall_dialog_title)
            message(StringIds.consign_dispatching_upcall_dialog_message)
            icon(ImageSource.IconStyle.WarningIcon)
            customView(upCallDialogView.root)
        }

        upCallDialogView.recommend.setThrottledOnClickListener {
            viewModel.updateFare(
                params.recommendFare,
                params.recommendFare
            )
            upcallDialog.dismissSafely()
            ConsignDispatchingTracker.`탁송_접수중_업콜유도팝업_선택`(true)
        }
        // Waiting only closes the dialog and records the choice. The fare is left unchanged.
        upCallDialogView.wait.setOnClickListener {
            upcallDialog.dismissSafely()
            ConsignDispatchingTracker.`탁송_접수중_업콜유도팝업_선택`(false)
        }
        upcallDialog.showSafely()
    }

    /**
     * Rebuilds the form from the new params and swaps it into the open edit dialog. If editDialog
     * is null, nothing is updated.
     */
    private fun updatePhoneDialog(params: ContactDialogParams) {
        val phoneEditView = buildPhoneEditView(params)
        editDialog?.update {
            customView(phoneEditView.root)
            positiveButton {
                // The starting state comes from params.phone, with null treated as "". After that,
                // the form's own phone watcher keeps the button in sync.
                enabled(PhoneNumberHelper.checkPhoneNumberValidation(params.phone ?: ""))
                // The click handler is bound again so that it reads from the new form, not from
                // the form that was replaced.
                onClick {
                    if (params.isOrigin) {
                        viewModel.editOrigin(
                            phoneEditView.memo.text.toString(),
                            phoneEditView.phone.text.toString()
                        )
                    } else {
                        viewModel.editDestination(
                            phoneEditView.memo.text.toString(),
                            phoneEditView.phone.text.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards each non-null call from the base flow view model into this screen's view model.
     * Null emissions are skipped.
     */
    private fun observeBaseCallFlowViewModel(viewModel: CallViewModel) {
        viewModel.call.observe(this) {
            this.viewModel.updateCall(it ?: return@observe)
        }
    }

    companion object {
        /**
         * The call is nested inside a Bundle under "bundle", with the key "call", so any reader
         * has to unwrap both keys.
         */
        fun newIntent(context: Context, call: ConsignCall?, isJustCalled: Boolean) =
            Intent(context, DispatchingActivity::class.java).apply {
                putExtra("bundle", Bundle().apply { putParcelable("call", call) })
            }
    }

    /**
     * setupPrileNia runs before setContent, so the result listener and observers are in place
     * before the content is composed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPrileNia()
        setContent {
            Surface(color = colorResource(ColorResources.primary2)) {
                DispatchingContent(viewModel, paymentViewModel, multiCallViewModel = addMultiCallViewModel)
            }
        }
    }

    override fun onDestroy() {
        // The view model is told first. Both dialogs are then dismissed before super.onDestroy.
        viewModel.onDestroy()
        // The cancel and edit dialogs are dismissed before the activity goes away, so their
        // windows do not outlive the activity.
        cancelDialog?.dismissSafely()
        editDialog?.dismissSafely()
        super.onDestroy()
    }

    override fun onPause() {
        // The view model and tracker are notified before super.onPause.
        viewModel.onPause()
        ConsignDispatchingTracker.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refetches the current call by id each time the screen resumes, so returning to the
        // screen reloads its state.
        currentCall?.let { viewModel.getCall(it.id) }
        ConsignDispatchingTracker.onResume()
    }
}
