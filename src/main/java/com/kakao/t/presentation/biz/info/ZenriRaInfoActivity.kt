/*
 * Shows a business profile screen whose content is driven by ZenriRaInfoViewModel state. Mavericks
 * calls invalidate on state changes, and invalidate renders the company text, the bottom button's
 * loading state and a one-time attach-complete dialog. When a disconnect succeeds, the screen
 * closes with RESULT_OK. The bottom button only opens a confirmation dialog, and confirming it
 * calls viewModel.disconnect(), whose result comes back through state into invalidate. Dialog
 * contents are built by small function-object classes handed to StandardDialog.Builder, including
 * email-change pieces where the change button is enabled only while RegexValidators.isValidEmail
 * accepts the typed text.
 */
package com.kakao.t.presentation.biz.info

import analytics2.AnalyticsAdapter
import analytics.logTiara
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import app.config.ServerUrls
import app.databinding3.ZenriRaInfoChangeEmailBinding
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import dialog.update
import app.navigation.EntryPoint
import org.koin.android.ext.android.inject
import app.resources8.StringIds
import app.util.RegexValidators

/**
 * Implementing MavericksView is what makes Mavericks re-run invalidate whenever the view model
 * state changes.
 */
class ZenriRaInfoActivity : AppCompatActivity(), MavericksView {

    private val binding: ZenriRaInfoActivityBinding by viewBinding()
    private val adapter by inject<AnalyticsAdapter>()
    private val serverUrls by inject<ServerUrls>()
    private val viewModel: ZenriRaInfoViewModel by viewModel()
    /**
     * Kept together with the fragment-tag check in showAttachCompleteDialog, so repeated
     * invalidate calls with the dialog flag still true show the dialog at most once per instance.
     */
    private var attachCompleteDialogShown = false

    companion object {
        /**
         * The entry point is stored under Mavericks.KEY_ARG, the key Mavericks uses to hand
         * arguments to the view model created by viewModel().
         */
        fun newIntent(context: Context, entryPoint: EntryPoint): Intent {
            return Intent(context, ZenriRaInfoActivity::class.java).apply {
                putExtra(Mavericks.KEY_ARG, entryPoint)
            }
        }
    }

    override val containerView: View
        get() = binding.root

    override val toolbar: Toolbar
        get() = binding.tbMenu

    override val backButtonTiaraViewTag: TiaraViewTag = Specs.BUTTON_BACK

    override val useSideBar: Boolean = false

    override fun getTiaraPath(): TiaraPathContext {
        return TiaraPathContext(Page.MY_PROFILE_BUSINESS)
    }

    override val useBottomActionButton: Boolean = true
    override val defaultBottomActionButtonSize = KButtonSize.Big
    override val defaultBottomActionButtonStyle = KButtonStyle.Primary
    override val bottomActionButton: KButton
        get() = binding.btLeaveZenriRa

    /**
     * The two help rows open URLs taken from the injected ServerUrls, and the contact row uses the
     * safe click listener before calling customer service.
     */
    override fun initializeViews() {
        binding.llMoreHelps.setOnClickListener { openUrl(serverUrls.MORE_HELPS) }
        binding.llPenaltyHandling.setOnClickListener { openUrl(serverUrls.PENALTY_HOW_TO_HANDLE) }
        binding.tvContactTTaxi.setOnSafeClickListener { callCS() }
    }

    /**
     * Disconnecting is never started here; the button only opens the confirmation dialog, and the
     * real request waits for its confirm button.
     */
    override fun onBottomActionButtonClick(button: KButton, event: WindowInsetsApplier.BottomActionButtonEvent) {
        showDisconnectionConfirmDialog()
    }

    /**
     * This can run many times with unchanged state, so every branch only sets view properties or
     * shows guarded dialogs. For Uninitialized and Loading the company text is left as it was.
     */
    override fun invalidate(): Unit = withState(viewModel) {
        when (val companyInfo = it.zenriRaInfo) {
            Uninitialized -> {}
            is Loading -> {}
            is Success -> {
                binding.tvCompanyInfo.text = companyInfo.invoke().convertToDisplayedCompanyInfo()
            }
            is Fail -> {
                invokeExceptionHandling(companyInfo.error)
            }
        }

        // The button's spinner simply mirrors the state flag, so clearing the flag in the view
        // model is what stops it.
        when (it.isBottomActionButtonLoading) {
            true -> binding.btLeaveZenriRa.setLoading(true)
            false -> binding.btLeaveZenriRa.setLoading(false)
        }

        // The dialog is shown once per screen while this flag stays true.
        when (it.showAttachCompleteDialog) {
            true -> showAttachCompleteDialog()
            false -> {
                // ignore
            }
        }

        // Uninitialized falls into the else branch. On Success the caller gets RESULT_OK with an
        // empty Intent before the screen finishes. On Fail the error goes to the shared exception
        // handling.
        when (val bizDisconnectedEvent = it.onDisconnectedEvent) {
            is Loading -> {}
            is Success -> {
                bizDisconnectedEvent.invoke().run {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
            is Fail -> invokeExceptionHandling(bizDisconnectedEvent.error)
            else -> {}
        }
    }

    /**
     * One-off events from the view model; any event type other than these two is ignored.
     */
    override fun onMavericksViewEvent(event: MavericksViewEvent) {
        when (event) {
            is MavericksViewEvent.UnhandledException -> invokeExceptionHandling(event.throwable)
            is MavericksViewEvent.ShowToast -> showToast(event.message)
            else -> {}
        }
    }

    /**
     * For example, companyName "ACME" with DELIVERY and number "123" becomes the company format
     * filled with the delivery-formatted name and "123". A null companyName with no number gives
     * just "-".
     */
    private fun ZenriRaInfoState.ZenriRaInfo.convertToDisplayedCompanyInfo(): String {
        // A null or blank name both become "-", so the display never shows an empty company name.
        val defaultDisplayedCompanyName = (companyName ?: "-").ifBlank { "-" }

        // The format strings are applied only when companyName is non-null. A blank but non-null
        // name therefore shows "-" inside the formatted text, while null shows a bare "-".
        // UNDEFINED never uses a format.
        val name = when (workHistoryType) {
            DELIVERY -> {
                when (companyName) {
                    null -> defaultDisplayedCompanyName
                    else -> getString(R.string.biz_profile_work_history_info_with_delivery, defaultDisplayedCompanyName)
                }
            }
            NOT_DELIVERY -> {
                when (companyName) {
                    null -> defaultDisplayedCompanyName
                    else -> getString(R.string.biz_profile_work_history_info_without_delivery, defaultDisplayedCompanyName)
                }
            }
            UNDEFINED -> defaultDisplayedCompanyName
        }

        // With no registration number the name stands alone; otherwise both go into one format
        // string.
        return when (businessRegistrationNumber) {
            null -> name
            else -> getString(R.string.biz_profile_company_info_format, name, businessRegistrationNumber)
        }
    }

    /**
     * Function object for the confirm action; it holds the activity only so it can reach its view
     * model when invoked.
     */
    private class DisconnectAction(
        private val activity: ZenriRaInfoActivity
    ) : () -> Unit {

        override fun invoke() {
            activity.viewModel.disconnect()
        }
    }

    /**
     * Both guards are needed: the flag covers repeats within this instance, and the tag lookup
     * finds a dialog already in the fragment manager.
     */
    private fun showAttachCompleteDialog() {
        if (attachCompleteDialogShown ||
            supportFragmentManager.findFragmentByTag("ZenriRaInfoActivity.AttachCompleteDialog") != null
        ) return
        attachCompleteDialogShown = true
        StandardDialog.Builder().apply {
            scope { AttachCompleteDialog }
            // Not cancelable, so the dialog closes only through its confirm button.
            cancelable { false }
        }.build()
            .show(this, "ZenriRaInfoActivity.AttachCompleteDialog")
    }

    /**
     * A stateless object, so the same instance can build every attach-complete dialog.
     */
    private object AttachCompleteDialog : (StandardDialogScope) -> Unit {

        object ConfirmButtonStyle : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

            override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
                builder.text(StringIds.base_confirm)
            }
        }

        override fun invoke(standardDialog: StandardDialogScope) {
            standardDialog.icon(ImageSource.IconStyle.SuccessIcon)
            standardDialog.title(StringIds.home_biz_attach_complete_title)
            standardDialog.message(StringIds.home_biz_attach_complete_message)
            standardDialog.positiveButton(ConfirmButtonStyle)
        }
    }

    private fun showDisconnectionConfirmDialog() {
        StandardDialog.Builder().apply {
            // The message string is resolved once, when the dialog is built. The tiara context is
            // passed so dialog analytics are tied to this screen.
            scope { ConfirmDialogBuilder(R.string.biz_profile_info_disconnection_cancel_message.asString(), DisconnectAction(this@ZenriRaInfoActivity), this@ZenriRaInfoActivity) }
            tiaraContext { this@ZenriRaInfoActivity.tiaraContext() }
        }.build()
            .show(supportFragmentManager, "ZenriRaInfoActivity.DisconnectionConfirmDialog")
    }

    /**
     * Builds a warning dialog with the given message; confirm runs onConfirm and cancel dismisses,
     * each logging its own click.
     */
    private class ConfirmDialogBuilder(
        private val message: String,
        private val onConfirm: () -> Unit,
        private val activity: ZenriRaInfoActivity
    ) : (StandardDialogScope) -> Unit {

        override fun invoke(standardDialog: StandardDialogScope) {
            standardDialog.icon(ImageSource.IconStyle.WarningIcon)
            standardDialog.message(message)
            standardDialog.positiveButton(ConfirmButtonConfig(onConfirm, activity))
            standardDialog.negativeButton(NegativeButtonConfig(activity))
        }

        private class ConfirmButtonConfig(
            private val onConfirm: () -> Unit,
            private val activity: ZenriRaInfoActivity
        ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

            override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
                builder.text(StringIds.base_confirm)
                builder.onClick(ConfirmClickListener(onConfirm, activity))
            }

            private class ConfirmClickListener(
                private val onConfirm: () -> Unit,
                private val activity: ZenriRaInfoActivity
            ) : (DialogInterface) -> Unit {

                /**
                 * Runs the disconnect callback before logging. Unlike the cancel listener, it does
                 * not dismiss the dialog itself.
                 */
                override fun invoke(it: DialogInterface) {
                    onConfirm()
                    activity.adapter.logTiara("홈_내정보_비즈니스프로필해지하기확인클릭")
                }
            }
        }

        private class NegativeButtonConfig(
            private val activity: ZenriRaInfoActivity
        ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

            override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
                builder.text(StringIds.base_cancel)
                builder.onClick(CancelClickListener(activity))
            }

            private class CancelClickListener(
                private val activity: ZenriRaInfoActivity
            ) : (DialogInterface) -> Unit {

                /**
                 * Dismisses explicitly, then logs the cancel click through the injected analytics
                 * adapter.
                 */
                override fun invoke(it: DialogInterface) {
                    it.dismiss()
                    activity.adapter.logTiara("홈_내정보_비즈니스프로필해지하기취소클릭")
                }
            }
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * stay empty.
     */
    private class EmailTextWatcher(
        private val dialog: StandardDialogScope
    ) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // A editing text change makes the dialog update ths email validity
            dialog.dialog.update(EmailValidityDialogUpdate(editable.toString()))
        }
    }

    /**
     * Rebuilds only the positive button's enabled flag from the current text, leaving its label
     * and click handler to the initial configuration.
     */
    private class EmailValidityDialogUpdate(
        private val email: String
    ) : (StandardDialogScope) -> Unit {

        override fun invoke(update: StandardDialogScope) {
            update.positiveButton(EmailValidityButtonConfig(email))
        }
    }

    private class EmailValidityButtonConfig(
        private val email: String
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            // The button is enabled exactly when RegexValidators.isValidEmail accepts the text, so
            // every edit can toggle it either way.
            builder.enabled(RegexValidators.isValidEmail(email))
        }
    }

    private class CancelButtonConfig(
        private val activity: ZenriRaInfoActivity
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

        /**
         * Dismisses the email dialog and logs a cancel click distinct from the disconnect dialog's
         * cancel event.
         */
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_cancel)
            builder.onClick(DismissCancelClickListener(activity))
        }

        private class DismissCancelClickListener(
            private val activity: ZenriRaInfoActivity
        ) : (DialogInterface) -> Unit {

            override fun invoke(it: DialogInterface) {
                it.dismiss()
                activity.adapter.logTiara("홈_내정보_업무용이메일변경취소클릭")
            }
        }
    }

    private class EmailChangeButtonConfig(
        private val activity: ZenriRaInfoActivity,
        private val binding: ZenriRaInfoChangeEmailBinding
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

        /**
         * Starts disabled, so the change button stays off until a text edit triggers
         * EmailValidityDialogUpdate with a valid address.
         */
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_main_change)
            builder.enabled(false)
            builder.onClick(UpdateEmailClickListener(activity, binding))
        }

        private class UpdateEmailClickListener(
            private val activity: ZenriRaInfoActivity,
            private val binding: ZenriRaInfoChangeEmailBinding
        ) : (DialogInterface) -> Unit {

            /**
             * The email is read from the input at click time, not when the button was configured,
             * so the latest edit is what gets sent.
             */
            override fun invoke(it: DialogInterface) {
                activity.viewModel.updateEmail(binding.vwTieDirect.text.toString()) // sends request when pressing change email button
                activity.adapter.logTiara("홈_내정보_업무용이메일변경클릭")
            }
        }
    }
}
