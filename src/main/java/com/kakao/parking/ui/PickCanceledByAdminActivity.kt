/*
 * Shows the screen for a parking pick that an admin canceled, where the user can report it or go
 * home. onCreate reads the pick token and enter-cancel flag that getIntent put on the intent,
 * attaches the presenter and wires throttled clicks. The report dialog's positive button sends the
 * stored token to the presenter. Back, toolbar navigation and the home button all call
 * presenter.gotoHome, and gotoCustomerCenter is a view callback that opens a contact link.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import base.ui.dialog.AlertDialogBuilder
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R
import com.kakao.parking.databinding.PickCanceledByAdminBinding
import com.kakao.parking.presenter.CanceledByAdminPresenter
import com.kakao.parking.presenter.CanceledByAdminView
import app.ui.util.applyWarning
import app.ui.util.warn
import app.api6.ListLoader
import app.rx.throttleSec
import app.rx.transitionPopUp
import com.jakewharton.rxbinding3.view.clicks

class PickCanceledByAdminActivity : ParkingBaseActivity(), CanceledByAdminView {

    private val presenter by lazy { CanceledByAdminPresenter() }

    /**
     * When true, the description is replaced with the cancel-specific text; it falls back to false
     * if the extra is missing.
     */
    private var enterCancel: Boolean = false

    /**
     * Assigned in onCreate before any click listener exists, so showReportDialog always sees it
     * initialized.
     */
    private lateinit var currentPickToken: String

    lateinit var binding: PickCanceledByAdminBinding


    override fun onBackPressed() {
        presenter.gotoHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionPopUp()

        binding = PickCanceledByAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // Up navigation appears only in the MULTI load state, and it goes through onBackPressed,
        // so it also ends in presenter.gotoHome.
        if (ParkingPlugin.pluginContext.activeCallApi.state == ListLoader.LoadState.MULTI) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        }

        presenter.onAttach(this)

        // The !! throws if the activity starts without a token, and getIntent accepts a null
        // token, so callers must pass a real one.
        currentPickToken = intent.getStringExtra(EXTRA_SELL_PICK_TOKEN)!!

        enterCancel = intent.getBooleanExtra(EXTRA_ENTER_CANCEL, false)

        binding.tvTitle.text = getString(R.string.parking_cancelled_by_admin_title).applyWarning(this)
        if (enterCancel) {
            binding.tvParkingCancelledByAdminDesc1.text =
                getString(R.string.parking_cancelled_desc_cancel)
        }
        applyClearTask(ParkingPlugin.isClearTask)

        binding.tvReport.clicks().throttleSec(500L)
            .subscribe {
                // The tap is dropped whenever checkDoubleTab returns true, even after the 500
                // throttle.
                if (checkDoubleTab()) return@subscribe
                showReportDialog()
            }

        binding.goHome.clicks().throttleSec(500L).subscribe {
            presenter.gotoHome()
        }
    }

    private fun showReportDialog() {
        AlertDialogBuilder(this)
            .setTitle(R.string.parking_report_title.warn(this))
            .setMessage(R.string.parking_report_desc)
            .setPositiveButton(R.string.parking_report_send) {
                presenter.report(currentPickToken)
            }
            .setNegativeButton(R.string.parking_report_cancel)
            .show()
    }

    override fun gotoCustomerCenter() {
        // Open the channel in the messenger app if one can handle it, otherwise in the browser
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PARKING_CONTACT_URL))
        // resolveActivity returns null when no installed app handles the scheme, so the web URL is
        // used instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PARKING_CONTACT_WEB_URL)))
    }

    companion object {
        private const val EXTRA_SELL_PICK_TOKEN = "parking_pick_token"
        private const val EXTRA_ENTER_CANCEL = "parking_enter_cancel"
        private const val PARKING_CONTACT_URL = "exampleplus://plusfriend/home/_example"
        private const val PARKING_CONTACT_WEB_URL = "http://pf.example/_example/chat"

        /**
         * With NEW_TASK plus CLEAR_TASK (added when isClearTask), this activity becomes the root
         * of a fresh task and earlier activities are removed.
         */
        fun getIntent(context: Context, pickToken: String?, enterCancel: Boolean = false): Intent =
            Intent(context, PickCanceledByAdminActivity::class.java)
                .putExtra(EXTRA_SELL_PICK_TOKEN, pickToken)
                .putExtra(EXTRA_ENTER_CANCEL, enterCancel)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply { if (ParkingPlugin.isClearTask) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }
    }
}
