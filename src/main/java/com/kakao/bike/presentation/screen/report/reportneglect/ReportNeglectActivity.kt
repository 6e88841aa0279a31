/*
 * Collects a report of a neglected bike from a location picked on a map screen, an optional bike
 * id from an ID screen, and a typed detail text. Results from the two child screens arrive in
 * onActivityResult and set the hasLocation and hasBikeId flags. The confirm button is enabled only
 * while the trimmed text is non-empty and a location is set. Confirming passes control to the
 * presenter, which is attached in onCreate before any listener can fire and detached in onDestroy.
 */
package com.kakao.bike.presentation.screen.report.reportneglect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import com.kakao.taxi.R
import app.bike.core.databinding.ActivityReportNeglectBinding
import app.feature.bike.util.format.RidingFormatter
import base.ui.dialog.AlertDialogBuilder
import com.kakao.bike.model.api.Coord
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.report.reportid.ReportIDActivity
import com.kakao.bike.presentation.screen.util.locationfrommap.LocationFromMapActivity
import app.ui.util.highlight
import app.rx.disable
import app.rx.enable
import app.rx.throttleSec
import app.rx.toast
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

class ReportNeglectActivity : BikeBaseActivity(), ReportNeglectView, KoinScopeComponent {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell the map result from the bike id result.
         */
        const val REQUEST_MAP_POSITION = 1
        const val REQUEST_BIKE_QRCODE = 2
        fun newIntent(context: Context): Intent {
            return Intent(context, ReportNeglectActivity::class.java)
        }
    }

    private val presenter: ReportNeglectPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ReportNeglectPresenter()
    }

    private val binding by lazy { ActivityReportNeglectBinding.inflate(layoutInflater) }

    /**
     * Set by setLocationText and never cleared; together with the detail text it gates the confirm
     * button.
     */
    private var hasLocation = false
    /**
     * Set only when the ID screen returns a bike id; doReport sends that id only while this is
     * true.
     */
    private var hasBikeId = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        presenter.onAttach(this)
        setupListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.toolbarReportNeglect.setNavigationOnClickListener { onBackPressed() }

        // Touching outside the input hides the keyboard once the finger is lifted
        binding.scrollReportNeglectParent.setOnTouchListener { v, event ->
            v.onTouchEvent(event)
            // The event goes to the scroll view once above and again on ACTION_UP. Returning true
            // consumes every touch, so the scroll view sees touches only through these calls.
            if (event.action == MotionEvent.ACTION_UP) {
                v.onTouchEvent(event)
                hideKeyboard()
            }
            true
        }

        binding.btnReportNeglectBikeLocation.clicks()
            .throttleSec(500L)
            .subscribe {
                hideKeyboard()
                presenter.startLocationMapActivityWithLatestCoord()
            }

        binding.tvReportNeglectBikeidButton.clicks()
            .throttleSec(500L)
            .subscribe {
                hideKeyboard()
                startActivityForResult(ReportIDActivity.newIntent(this@ReportNeglectActivity), REQUEST_BIKE_QRCODE)
            }

        // Lifting a finger on the detail field scrolls it into view and focuses it. Returning
        // false lets the field still handle the touch itself.
        binding.editReportNeglectDetailContent.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                binding.scrollReportNeglectParent.smoothScrollTo(0, binding.editReportNeglectDetailContent.bottom)
                binding.editReportNeglectDetailContent.requestFocus()
            }
            false
        }

        // Each text change re-checks whether the confirm button should be enabled.
        binding.editReportNeglectDetailContent
            .afterTextChangeEvents()
            .subscribe {
                checkReportEnable()
            }

        binding.buttonReportNeglectConfirm
            .clicks()
            .throttleSec(500L)
            .subscribe {
                hideKeyboard()
                presenter.onCheckGetLocationMethod()
            }
    }

    private fun hideKeyboard() {
        // Focus is cleared before the keyboard is hidden through the field's window token.
        binding.editReportNeglectDetailContent.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.editReportNeglectDetailContent.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are ignored. A result with a missing extra changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_MAP_POSITION -> {
                    data?.getParcelableExtra<Coord>("extra_location_from_map_coord")?.let { coord ->
                        presenter.setLocationFromCoord(coord)
                    }
                }
                REQUEST_BIKE_QRCODE -> {
                    data?.getStringExtra("REPORTID_NUMBER")?.let { bikeId ->
                        binding.tvReportNeglectBikeidButton.setTextContent(bikeId)
                        binding.tvReportNeglectBikeidButton.setEditTextVisible(true)
                        hasBikeId = true
                    }
                    // getBooleanExtra falls back to true when the key is absent, so the presenter
                    // gets true in that case.
                    data?.getBooleanExtra("REPORTID_QRCHECK", true)?.let {
                        presenter.setQrcode(it)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun checkReportEnable() {
        // Whitespace-only text counts as empty. For example, "   " trims to length 0, so the
        // button stays disabled.
        val trimmedText = binding.editReportNeglectDetailContent.text?.trim()?.length ?: 0
        binding.buttonReportNeglectConfirm.run {
            if (trimmedText > 0 && hasLocation) {
                enable()
            } else {
                disable()
            }
        }
    }

    override fun setLocationText(text: String, firstPrefix: Boolean) {
        hasLocation = true
        // With firstPrefix the button text becomes the prefix, then ": ", then the location.
        // showDialogLocationConfirm splits on that separator.
        binding.btnReportNeglectBikeLocation.setTextContent(if (firstPrefix) {
            getString(R.string.base_current_location_prefix) + ": $text"
        } else {
            text
        })
        checkReportEnable()
    }

    override fun reportFinish() {
        toast(R.string.bike_report_after_toast)
        finish()
    }

    override fun showDialogLocationConfirm() {
        // The title shows the location text without its prefix
        val location = binding.btnReportNeglectBikeLocation.getTextContent().split(": ")[1]
        val locationDialog = AlertDialogBuilder(this)
            .setTitle(
                location.let { location ->
                    location.highlight(this, location)
                }
            )
            .setMessage(
                RidingFormatter.applyDialogMessage(
                    getString(R.string.bike_report_neglect_report_with_current_location), this)
            )
            .setPositiveButton(R.string.base_yes) {
                // Choosing yes sends the report. Choosing no only closes the dialog.
                doReport()
            }
            .setNegativeButton(R.string.base_no)
            .create()
        locationDialog.showLifeCycleCheck()
    }

    override fun doReport() {
        // Without a returned bike id the report is sent with a null id.
        val bikeId = if (hasBikeId) {
            binding.tvReportNeglectBikeidButton.getTextContent()
        } else {
            null
        }
        presenter.reportNeglect(bikeId, binding.editReportNeglectDetailContent.text.toString())
    }

    override fun startLocationMapActivity(coord: Coord) {
        startActivityForResult(LocationFromMapActivity.newIntent(this, coord), REQUEST_MAP_POSITION)
    }

    override fun onDestroy() {
        // The Koin scope is closed first, and the presenter is detached only after
        // super.onDestroy.
        closeScope()
        super.onDestroy()
        presenter.onDetach()
    }

    /**
     * Koin scope tied to this activity's lifecycle and closed in onDestroy.
     */
    override val scope: Scope by activityScope()

}
