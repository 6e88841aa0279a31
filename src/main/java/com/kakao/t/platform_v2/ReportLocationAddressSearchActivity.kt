/*
 * Lets the user look up an address by typed or spoken text, then hands the chosen item back to the
 * caller as the activity result. Typed searches come from the input box's search callback. Spoken
 * searches first pass the microphone permission check, then go to a voice recognition launcher;
 * its text fills the box and runs the same search. Each search runs through the injected
 * LocationApi in a lifecycle-bound coroutine, and its outcome toggles the list, the no-result view
 * and the query description. Tapping a row finishes the activity with RESULT_OK.
 */
package com.kakao.t.platform_v2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.keyboard.dpToPx
import app.keyboard.hideIme
import app.navigation.VoiceRecognitionContract
import app.resource3.ResourceHelper
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.rx.toUri
import app.search.place.AddressAdapter
import app.search.place.AddressClickListener
import app.koin.KoinHost
import app.address2.LocationApi
import app.databinding2.ReportLocationAddressSearchBinding
import app.location.model2.LocationAddressItem
import app.ui.util.toast
import base.ui.BaseActivity
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ReportLocationAddressSearchActivity : BaseActivity(), KoinHost, AddressClickListener {
    private val binding by lazy {
        ReportLocationAddressSearchBinding.inflate(layoutInflater)
    }

    /**
     * Koin's inject() resolves this lazily, so it is first resolved when the first search runs.
     */
    private val searchUseCase: LocationApi by inject()

    /**
     * The adapter reports row taps back to this activity through onClickAddress.
     */
    private val resultAdapter = AddressAdapter(this)

    /**
     * Both launchers are registered as property initializers so that registration happens before
     * the activity is started, which the activity result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    /**
     * Launches voice recognition with no input; the recognized text, or null, arrives in
     * onInputResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(VoiceRecognitionContract(), ::onInputResult)

    /**
     * The caller reads the picked item from the extra keyed by RESULT_ADDRESS_ITEM, and finishing
     * right away delivers it.
     */
    override fun onClickAddress(item: LocationAddressItem) {
        val result = Intent().apply {
            putExtra(RESULT_ADDRESS_ITEM, item)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                onBackClicked(it)
            }

            // Showing the keyboard is posted to the view with a 100 ms delay rather than called
            // directly, so it runs after onCreate has returned.
            locationInput.postDelayed({
                locationInput.showIme()
            }, 100)

            lifecycleScope.launch {
                locationInput.editing = true
                locationInput.decorator = LocationInputBox.Decorator.DepartureIcon
                locationInput.onMicClicked = { requestMicPermission() }
                // Typed text is trimmed before the search, so "  city hall " is searched as "city
                // hall"; the keyboard is hidden once the search is started.
                locationInput.onSearchRequested = { input ->
                    searchAddress(input.trim())
                    locationInput.hideIme()
                }
            }

            rvSearchResult.adapter = resultAdapter
            rvSearchResult.addItemDecoration(
                object : DividerItemDecoration(this@ReportLocationAddressSearchActivity, DividerItemDecoration.VERTICAL) {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Every row reserves only a 1 dp gap below itself, replacing the default
                        // divider offsets.
                        outRect.set(0, 0, 0, this@ReportLocationAddressSearchActivity.dpToPx(1))
                    }
                }.apply {
                    // A plain rectangle drawable is drawn as the divider.
                    setDrawable(ShapeDrawable(RectShape()))
                }
            )

            // Places the empty-result image above the no-result text.
            tvNoResult.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ResourceHelper.getDrawable(
                    this@ReportLocationAddressSearchActivity,
                    DrawableResources.img_48_result_none
                ),
                null,
                null
            )
        }
    }

    /**
     * A grant calls requestMicPermission again, which now passes the permission check and opens
     * voice recognition. A denial shows an information dialog, and null does nothing.
     */
    private fun onPermissionResult(granted: Boolean?) {
        if (granted == true) {
            requestMicPermission()
        } else if (granted == false) {
            standardDialog {
                message(StringIds.home_voice_search_no_permission)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        }
    }

    private fun onInputResult(text: String?) {
        // Null or empty recognition results are ignored. Spoken text is shown in the box and
        // searched without trimming.
        if (text != null && text.isNotEmpty()) {
            val locationInput = binding.locationInput
            locationInput.setInputText(text)
            searchAddress(text)
        }
    }

    private fun onBackClicked(v: View) {
        // Leaving through the toolbar sets no result, so the caller receives the default canceled
        // result.
        finish()
    }

    private fun searchAddress(input: String) {
        lifecycleScope.launch {
            // Cancellation is rethrown so it is not reported as a search failure
            val result = try {
                Result.success(searchUseCase.searchAddress(input))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // An empty item list and a failure both end in the no-result view; only a failure also
            // logs the error and shows a toast.
            result.onSuccess { locationAddress ->
                if (locationAddress.items.isNotEmpty()) {
                    showResults(locationAddress.items)
                } else {
                    showEmptyState()
                }
            }.onFailure { exception ->
                Timber.e(exception)
                showEmptyState()
                toast(
                    exception.getDefaultMessage(
                        this@ReportLocationAddressSearchActivity,
                        false
                    )
                )
            }
        }
    }

    /**
     * Shows the list and hides both the no-result view and the query description; submitList
     * replaces any earlier results.
     */
    private fun showResults(results: List<LocationAddressItem>) {
        with(binding) {
            rvSearchResult.isVisible = true
            tvNoResult.isVisible = false
            tvSearchQueryDesc.isVisible = false
        }
        resultAdapter.submitList(results)
    }

    /**
     * Used both for a search with zero items and for a failed search.
     */
    private fun showEmptyState() {
        with(binding) {
            rvSearchResult.isVisible = false
            tvNoResult.isVisible = true
            tvSearchQueryDesc.isVisible = false
        }
    }

    /**
     * There are three outcomes. If the permission is already granted, voice recognition opens. If
     * the system asks for a rationale, which happens after an earlier denial, a dialog offers to
     * open app settings. Otherwise the system permission prompt appears, and its answer goes to
     * onPermissionResult.
     */
    private fun requestMicPermission() {
        val permission = "android.permission.RECORD_AUDIO"
        if (ContextCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED
        ) {
            settingsLauncher.launch(Unit)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            standardDialog {
                message(StringIds.home_voice_search_no_permission)
                positiveButton {
                    text(StringIds.taxi_move_to_system_settings)
                    onClick {
                        openAppSettings()
                    }
                }
                negativeButton {
                    text(StringIds.base_cancel)
                }
            }
        } else {
            permissionLauncher.launch(permission)
        }
    }

    /**
     * Opens this app's details page in system settings through a package URI; the NEW_TASK flag
     * lets that page start in a separate task.
     */
    private fun openAppSettings() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                "package:$packageName".toUri()
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        /**
         * Extra key shared with callers that read the picked address from the result intent.
         */
        const val RESULT_ADDRESS_ITEM = "result_address_item"
    }
}
