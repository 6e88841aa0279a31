/*
 * Runs the screen for editing or deleting one saved favorite place. It draws what it shows from a
 * Mavericks view model's state and sends every user edit back to that view model. Text watchers,
 * the place, map and contact pickers, and the button clicks all call view model setters.
 * `initObserver` subscribes to state properties, so loading, form, retry, validation errors and
 * the save or delete outcome drive the views. Saving first opens an agreement screen when the
 * state needs consent. A successful update or delete returns RESULT_OK and closes the screen.
 */
package com.kakao.t.platform_v2

import analytics2.ScreenTrackable
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ConcatAdapter
import app.identity.AgreementsContract
import base.ui.BaseActivity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.platform_v2.FavoritePlaceEditState.ValidationError
import app.util.getNameAndNumberFromContactUri
import app.databinding2.FavoritePlaceEditBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.favorite2.FavoritePlaceDetail
import app.favorite2.FavoritePlaceMemo
import app.favorite2.PlaceType
import app.favoriteplace.MemoListAdapter
import app.favoriteplace.SearchResultAdapter
import app.navigation.LocationSearchContract
import app.navigation.LocationSearchContract2
import org.koin.core.component.KoinComponent
import app.resources8.StringIds
import timber.log.Timber
import app.ui.util.dismissSafely
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.progressDialog
import app.ui.util.setA11YButtonType
import app.ui.util.toast
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FavoritePlaceEditActivity : BaseActivity(), MavericksView, KoinComponent, ScreenTrackable {

    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, so every
     * later access sees the same attached views.
     */
    private val binding by lazy { FavoritePlaceEditBinding.inflate(layoutInflater) }
    private val viewModel: FavoritePlaceEditViewModel by viewModel()
    private val headerAdapter by lazy { SearchResultAdapter() }
    /**
     * Memo edit and delete callbacks only forward the memo id and text to the view model; this
     * screen keeps no memo state of its own.
     */
    private val memoAdapter by lazy { MemoListAdapter(onItemDelete = { viewModel.deleteMemo(it) }, onItemEdit = { id, msg -> viewModel.editMemo(id, msg) }) }
    private var progressDialog: Dialog? = null

    /**
     * Launchers are created as field initializers, so they are registered before the activity
     * starts, as the activity result API requires.
     */
    private val placeSearchLauncher = registerForActivityResult(LocationSearchContract()) {
        onPlacePicked(it)
    }

    private val contactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onContactPicked(it)
    }

    private val locationLauncher = registerForActivityResult(LocationSearchContract2()) {
        onSearchResultPicked(it)
    }

    /**
     * The agreement result decides whether a pending save goes ahead; see onAgreementResult.
     */
    private val memoLauncher = registerForActivityResult(AgreementsContract()) {
        onAgreementResult(it)
    }

    /**
     * Holds no cached value; each getArg call reads the intent extras again.
     */
    private val argDelegate = ArgDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Pads the root for system bars and keyboard; see onApplyInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            onApplyInsets(v, insets)
        }
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        // Resizes the spacer whenever the bottom button bar is laid out again; see onLayoutChange.
        binding.vwBtn.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        bindListeners()
        initObserver()

        binding.rvMemo.adapter = ConcatAdapter(headerAdapter, memoAdapter)
        // On recreation, a uniqueOnly subscription does not re-emit an initValue it already
        // delivered, so the current value is replayed here to restore the loading, form or retry
        // views.
        savedInstanceState?.run { withState(viewModel) { handleInitValue(it.initValue) } }
    }

    override val screenName: String get() = "즐겨찾는장소설정_장소상세"

    /**
     * HOME maps to "home" and OFFICE to "work"; any other presetType value falls through to
     * "favorite".
     */
    override val pageViewMeta: Map<String, String> get() {
        val type = when (getArg().presetType) {
            PlaceType.HOME -> "home"
            PlaceType.OFFICE -> "work"
            else -> "favorite"
        }
        return mapOf("id" to type)
    }


    /**
     * Views are updated by the onEach subscriptions in initObserver, so nothing is done here.
     */
    override fun invalidate() = Unit

    /**
     * Throws IllegalArgumentException when the intent has no extras or no entry under
     * Mavericks.KEY_ARG.
     */
    private fun getArg(): FavoritePlaceEditContract.EditArg {
        return argDelegate.getValue(this, FavoritePlaceEditActivity::argDelegate)
    }

    /**
     * The when is exhaustive over ValidationError, so adding a new error value requires a message
     * branch here.
     */
    private fun getErrorMessage(error: ValidationError, context: Context): String {
        return when (error) {
            ValidationError.NAME_WRONG -> context.getString(StringIds.favorite_place_error_name_invalid)
            ValidationError.NAME_SIZE -> context.getString(StringIds.favorite_place_error_name_size)
            ValidationError.ADDRESS_DETAIL_SIZE -> context.getString(StringIds.favorite_place_error_adddress_detail_size)
            ValidationError.PHONE_WRONG -> context.getString(StringIds.favorite_place_error_phone_invalid_format)
        }
    }

    private fun bindListeners() {
        binding.vwRetry.tvRetry.setOnClickListener {
            // Refetching moves initValue back through Loading, and its subscription switches the
            // screen from retry to the loading view.
            viewModel.fetchInitState()
        }

        binding.btnSave.setOnClickListener {
            onSaveClicked()
        }

        binding.btnDelete.setOnClickListener {
            showDeleteDialog()
        }

        // afterTextChanged sends the whole text after every change, including programmatic setText
        // calls from showForm.
        binding.tieAddressDetail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setAddressDetail(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Also fires when onContactPicked fills in the contact name, before setPhoneContact runs.
        binding.tieNickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setNickName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.tiePhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPhone(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // The layout and its inner edit text both open place search, narrowed by the presetType
        // held in state.
        binding.tilName.setOnClickListener {
            withState(viewModel) {
                placeSearchLauncher.launch(LocationSearchContract.inputPresetFavorites(it.presetType))
            }
        }

        binding.tieName.setOnClickListener {
            withState(viewModel) {
                placeSearchLauncher.launch(LocationSearchContract.inputPresetFavorites(it.presetType))
            }
        }
        binding.tilName.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.tilName.setA11YButtonType()
        // Picking from the phone content URI returns a single phone entry, which onContactPicked
        // reads.
        binding.btnContact.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).apply {
                data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            }
            contactLauncher.launch(intent)
        }
        binding.tvMap.setOnClickListener {
            withState(viewModel) {
                val target = LocationTarget.FAVORITE

                val place: Location? = it.form?.location
                // The map picker starts at the form's current location when one exists; otherwise
                // no initial location is passed.
                val initialLocation = if (place != null && it.form != null) {
                    LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(place)
                } else {
                    null
                }

                locationLauncher.launch(
                    LocationSearchContract2.SearchInput(
                        target = target,
                        productCode = "TAXI",
                        initialLocation = initialLocation,
                        snapToGate = false
                    )
                )
            }
        }
    }

    private fun onSaveClicked() {

        withState(viewModel) {
            // needAgreement comes from state; when it is false, save runs at once without the
            // agreement screen.
            if (it.needAgreement) {
                val type = AgreementsContract.AgreementsArgs.AgreementType.Screen("FAVORITE_PLACE")
                val params = AgreementsContract.AgreementsArgs(agreementType = type)
                memoLauncher.launch(params)
            } else {
                viewModel.save()
            }
        }
    }

    private fun onAgreementResult(result: AgreementsContract.AgreementResult) {
        // Any result other than Success, including a cancelled screen, leaves the place unsaved
        // and shows a warning toast.
        if (result is AgreementsContract.AgreementResult.Success) {
            viewModel.save()
        } else {
            toast(StringIds.favorite_place_edit_agree_warn)
        }
    }

    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()

        // Padding the root by the combined system bar and keyboard insets keeps the form and
        // buttons above the keyboard; the insets are returned unchanged.
        v.updatePadding(
            top = systemBarAndImeInsets.top,
            bottom = systemBarAndImeInsets.bottom
        )

        return insets
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Makes the spacer as tall as the button bar; a measured height of zero, as when the bar
        // is gone, leaves the spacer's previous height in place.
        binding.vwSpace.updateLayoutParams<ViewGroup.LayoutParams> {
            if (v.measuredHeight > 0) {
                height = v.measuredHeight
            }
        }
    }

    private fun handleInitValue(initValue: Async<Pair<FavoritePlaceDetail, Boolean>>) {
        when {
            // Uninitialized and Loading both show the spinner; the Success payload is not read
            // here, because showForm takes the form from state.
            initValue == Uninitialized || initValue is Loading -> showLoading()
            initValue is Success -> showForm()
            initValue is Fail -> {
                Timber.w(initValue.error)
                showError()
            }
        }
    }

    private fun onContactPicked(result: ActivityResult) {
        // A cancelled picker returns no data and changes nothing.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        result.data?.data?.run {
            // Null when the contact URI yields no name and number, in which case the fields stay
            // as they were.
            getNameAndNumberFromContactUri(this, this@FavoritePlaceEditActivity)?.let {

                // Keep only the digits of the picked number
                val phone = Regex("\\D").replace(it.number, "")
                binding.tieNickname.setText(it.name)
                binding.tiePhone.setText(phone)
                // The setText calls above have already pushed the raw text through the nickname
                // and phone watchers. This call then passes the name, or empty when it is null,
                // with the digit-only phone. For example, "(555) 123-4567" becomes "5551234567".
                viewModel.setPhoneContact(it.name.orEmpty(), phone)
            }
        }
    }

    /**
     * The name field has no text watcher, so the picked place reaches the view model only through
     * setLocation; the text is for display.
     */
    private fun onPlacePicked(result: SearchResultItem?) {
        result?.let {
            viewModel.setLocation(it)
            binding.tieName.setText(it.title)
        }
    }

    /**
     * Same handling as onPlacePicked, for results returned from the map search.
     */
    private fun onSearchResultPicked(result: SearchResult?) {
        result?.let {
            viewModel.setLocation(it)
            binding.tieName.setText(it.title)
        }
    }

    private fun submitMemos(list: List<FavoritePlaceMemo>) {
        // Tells the header adapter whether memo rows follow it, because both share the
        // ConcatAdapter on rvMemo.
        headerAdapter.hasMemo = list.isNotEmpty()
        memoAdapter.submitList(list)
    }

    private fun showDeleteDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)

            title(StringIds.favorite_place_delete_confirm_title)
            message(StringIds.favorite_place_delete_confirm_message)

            negativeButton {
                text(StringIds.favorite_place_delete_confirm_close)
            }

            positiveButton {
                text(StringIds.favorite_place_delete_confirm_delete)
                destructive(true)
                // Deletion starts only from the destructive button; its progress and outcome
                // arrive through the delete subscription.
                onClick { viewModel.delete() }
            }
        }.show()
    }

    private fun showForm() {
        withState(viewModel) {
            // A null form leaves every view as it was.
            val form = it.form ?: return@withState

            binding.tieName.setText(form.name)
            // Gives screen readers the place name followed by a fixed suffix, since the layout
            // acts as a button.
            binding.tilName.contentDescription = "${form.name}, \uD3B8\uC9D1\uD558\uAE30"
            binding.tieAddressDetail.setText(form.addressDetail)

            binding.tieNickname.setText(form.nickname)
            // The nickname field shows only when no preset type is set.
            binding.tilNickname.isVisible = (it.presetType == null)

            binding.tiePhone.setText(form.contact)

            val memoList = form.memoList
            // A null or empty list hides the memo list and does not submit anything to the
            // adapters.
            if (!memoList.isNullOrEmpty()) {
                submitMemos(memoList)
                binding.rvMemo.isVisible = true
            } else {
                binding.rvMemo.isGone = true
            }

            binding.vwRetry.root.isGone = true
            hideLoading()
            binding.vwScrollview.isVisible = true
            binding.vwBtn.isVisible = true
        }
    }

    private fun showProgress() {
        // Returns early if a dialog is already showing, so repeated Loading values never stack
        // progress dialogs.
        progressDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        progressDialog = progressDialog()
        progressDialog?.show()
    }

    private fun dismissProgress() {
        progressDialog?.dismissSafely()
        // Clearing the reference makes the next showProgress create a fresh dialog.
        progressDialog = null
    }

    private fun showError() {
        binding.vwScrollview.isGone = true
        binding.vwBtn.isGone = true
        hideLoading()
        binding.vwRetry.root.isVisible = true
    }

    private fun hideLoading() {
        binding.vwLoading.ivLoading.pauseAnimation()
        binding.vwLoading.root.isGone = true
    }

    private fun initObserver() {
        viewModel.onEach(FavoritePlaceEditState::initValue, uniqueOnly("initValue")) {
            handleInitValue(it)
        }

        viewModel.onEach(FavoritePlaceEditState::readyToSubmit) {
            // The save button is enabled exactly when the state's readyToSubmit is true.
            binding.btnSave.isEnabled = it
        }

        viewModel.onEach(FavoritePlaceEditState::validationErrors) {
            // Each of the three layouts takes its first matching error, and both name errors go to
            // the nickname layout. For [NAME_SIZE, PHONE_WRONG], nickname shows the size message,
            // phone shows the format message, and address detail is cleared.
            val textInputLayout2Error = mapOf(
                binding.tilNickname to it.firstOrNull { error ->
                    error == ValidationError.NAME_WRONG || error == ValidationError.NAME_SIZE
                },
                binding.tilAddressDetail to it.firstOrNull { error ->
                    error == ValidationError.ADDRESS_DETAIL_SIZE
                },
                binding.tilPhone to it.firstOrNull { error ->
                    error == ValidationError.PHONE_WRONG
                }
            )

            textInputLayout2Error.map { (view, error) ->
                view.error = error?.let { error -> getErrorMessage(error, this@FavoritePlaceEditActivity) }
                // With no error, the message is cleared and the error view is also turned off.
                if (error == null) {
                    view.isErrorEnabled = false
                }
            }
        }

        // Delete and update use distinct uniqueOnly ids, so each distinct Async value of each is
        // handled once.
        viewModel.onEach(FavoritePlaceEditState::delete, uniqueOnly("delete")) {
            handleMutationResult(it)
        }

        viewModel.onEach(FavoritePlaceEditState::update, uniqueOnly("update")) {
            handleMutationResult(it)
        }
    }

    /**
     * Success closes the screen with RESULT_OK. Fail logs the error, hides progress and toasts a
     * message while the screen stays open. Uninitialized does nothing.
     */
    private fun handleMutationResult(result: Async<*>) {
        when {
            result == Uninitialized -> Unit
            result is Loading -> showProgress()
            result is Success -> {
                dismissProgress()
                setResult(Activity.RESULT_OK)
                finish()
            }
            result is Fail -> {
                Timber.w(result.error)
                dismissProgress()
                toast(result.error.getDefaultMessage(this, true))
            }
        }
    }

    private fun showLoading() {
        // Hides content, buttons and retry view before showing the spinner; hideLoading pauses the
        // same animation resumed here.
        binding.vwScrollview.isGone = true
        binding.vwBtn.isGone = true
        binding.vwRetry.root.isGone = true
        binding.vwLoading.root.isVisible = true
        binding.vwLoading.ivLoading.resumeAnimation()
    }

    // Reads the edit arguments passed in the intent extras
    private class ArgDelegate : ReadOnlyProperty<AppCompatActivity, FavoritePlaceEditContract.EditArg> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): FavoritePlaceEditContract.EditArg {
            val args = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // Sets the class loader so the bundle can rebuild the EditArg object stored in it.
            args.classLoader = FavoritePlaceEditContract.EditArg::class.java.classLoader
            // The as cast throws ClassCastException if the stored value is not an EditArg.
            return (args.get(Mavericks.KEY_ARG)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as FavoritePlaceEditContract.EditArg
        }
    }
}
