/*
 * Hosts the screen for editing or deleting a saved home place, drawn with a Compose-style content
 * call. User actions come back through executeEvent, which passes text edits to the view model or
 * starts a save or a delete. A save may first run an agreements flow. Two observers watch the view
 * model's delete and update results: a single progress dialog shows while a request is loading,
 * success finishes the activity with RESULT_OK, and failure shows a toast. onCreate must write the
 * argument into the intent before the view model is first used.
 */
package com.kakao.taxi.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import analytics2.ScreenTrackable
import app.taxi.call.FavoritePlaceEditViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState
import app.renbeza.setRenbezaContent
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.identity.AgreementsContract
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.koin.core.component.KoinComponent
import app.ext2.addToArgsAsMavericksArgs
import app.resources8.StringIds
import ui.compose.safeplus.SafeReturnSearchEditScreen
import timber.log.Timber
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast

class SafeReturnSearchEditActivity : AppCompatActivity(), MavericksView, KoinComponent, ScreenTrackable {

    /**
     * Only showProgress sets this and only dismissProgress clears it, so at most one progress
     * dialog is tracked at a time; it is null when none is shown.
     */
    private var dialog: Dialog? = null

    private val viewModel: FavoritePlaceEditViewModel by viewModel()

    /**
     * Reads the Mavericks argument from the intent extras on every access.
     */
    private val arg: SafeReturnScreen.SafeReturnSearchArg by object :
        ReadOnlyProperty<AppCompatActivity, SafeReturnScreen.SafeReturnSearchArg> {
        override fun getValue(
            thisRef: AppCompatActivity,
            property: KProperty<*>
        ): SafeReturnScreen.SafeReturnSearchArg {
            // Throws unless the activity was started with extras holding the argument, so reading
            // arg in putArgToIntent fails the same way.
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The bundle needs the argument class's loader to unparcel the stored value.
            extras.classLoader = SafeReturnScreen.SafeReturnSearchArg::class.java.classLoader
            val value = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // If the key holds some other type, this cast throws ClassCastException.
            return value as SafeReturnScreen.SafeReturnSearchArg
        }
    }

    /**
     * Registered during construction, since the Activity Result API requires registration before
     * the activity reaches STARTED.
     */
    private val activityResultLauncher: ActivityResultLauncher<AgreementsContract.AgreementsArgs> =
        registerForActivityResult(AgreementsContract()) { result -> handleAgreementResult(result) }

    override val screenName: String
        get() = ""

    private fun dismissProgress() {
        dialog?.dismissSafely()
        // Clearing the field lets the next Loading state create a new dialog instead of reusing a
        // dismissed one.
        dialog = null
    }

    private fun initObserver() {
        // uniqueOnly with a per-property key stops a value that was already handled from being
        // delivered again to a recreated activity, so a finished delete does not finish the screen
        // twice.
        viewModel.onEach(SafeReturnSearchEditState::delete, uniqueOnly("delete")) { delete ->
            when(delete) {
                Uninitialized -> {}
                is Loading -> showProgress()
                is Success -> {
                    dismissProgress()
                    // Tells the caller that the stored place changed, so it can reload.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                is Fail -> {
                    Timber.w(delete.error)
                    // The progress dialog is closed before the toast, and the activity stays open
                    // so the user can retry.
                    dismissProgress()
                    val message = delete.error.getDefaultMessage(this, true)
                    toast(message)
                }
            }
        }

        // Handles update exactly like delete, but under its own key, so the two results never
        // suppress each other.
        viewModel.onEach(SafeReturnSearchEditState::update, uniqueOnly("update")) { update ->
            when(update) {
                Uninitialized -> {}
                is Loading -> showProgress()
                is Success -> {
                    dismissProgress()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                is Fail -> {
                    Timber.w(update.error)
                    dismissProgress()
                    val message = update.error.getDefaultMessage(this, true)
                    toast(message)
                }
            }
        }
    }

    private fun executeEvent(event: SafeReturnSettingEvent) {
        when (event) {
            is SafeReturnSettingEvent.FinishActivity -> finish()
            is SafeReturnSettingEvent.UpdateAddressDetailText -> viewModel.updateAddressDetailText(event.addressDetailText)
            is SafeReturnSettingEvent.UpdateContactText -> viewModel.updateContactText(event.contact)
            is SafeReturnSettingEvent.DeleteFavoriteHome -> deleteFavoriteHome()
            is SafeReturnSettingEvent.SaveFavoriteHome -> saveFavoriteHome()
            else -> Unit
        }
    }

    private fun saveFavoriteHome() {
        // withState reads the current state at the moment of the tap, so needAgreement reflects
        // the latest fetched state.
        withState(viewModel) { state ->
            if(state.needAgreement) {
                activityResultLauncher.launch(
                    AgreementsContract.AgreementsArgs(
                        AgreementsContract.AgreementsArgs.AgreementType.Screen("FAVORITE_PLACE")
                    )
                )
            } else {
                viewModel.save()
            }
        }
    }

    private fun putArgToIntent() {
        intent.apply {
            val bundle = extras ?: Bundle()
            // Rebuilds the argument from just homeFavoritePlace and stores it back under the
            // Mavericks argument key.
            bundle.addToArgsAsMavericksArgs(SafeReturnScreen.SafeReturnSearchArg(arg.homeFavoritePlace))
            putExtras(bundle)
        }
    }

    private fun handleAgreementResult(result: AgreementsContract.AgreementResult) {
        // Any non-Success result, such as a cancel, saves nothing and only shows a warning.
        if (result is AgreementsContract.AgreementResult.Success){
            viewModel.save()
        } else {
            toast(StringIds.favorite_place_edit_agree_warn)
        }
    }

    private fun deleteFavoriteHome() {
        showSafely(
            this.standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.favorite_place_delete_confirm_title)
                message(StringIds.favorite_place_delete_confirm_message)
                // The negative button has no handler, so it only closes the dialog.
                negativeButton {
                    text(StringIds.favorite_place_delete_confirm_close)
                }
                positiveButton {
                    text(StringIds.favorite_place_delete_confirm_delete)
                    destructive(true)
                    onClick {
                        // Delete runs only after the user confirms; the delete observer then shows
                        // progress and handles the outcome.
                        viewModel.delete()
                    }
                }
            }
        )
    }

    private fun showProgress() {
        // Repeated Loading emissions therefore never stack dialogs.
        if (dialog?.isShowing == true) {
            return
        }
        dialog = progressDialog()
        dialog?.show()
    }

    override fun invalidate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first, because the lazily created view model reads its argument from these extras.
        putArgToIntent()
        initObserver()
        // Observers are attached before the initial fetch, so loading and result states from it
        // are not missed.
        viewModel.fetchInitState()
        setRenbezaContent {
            SafeReturnSearchEditScreen(onEvent = ::executeEvent)
        }
    }

}
