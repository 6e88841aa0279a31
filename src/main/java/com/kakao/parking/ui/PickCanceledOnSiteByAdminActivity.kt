/*
 * Shows why an on-site parking pick was canceled by an admin and lets the user report it or return
 * home. The activity is the PickCancelView, and a PickCancelPresenter resolved lazily from the
 * Koin scope does the work. onCreate attaches the view to the presenter, reads the pick token from
 * the launch intent and asks the presenter for the fail type. The presenter then calls back
 * setFailReason, goToParkingHome or gotoCustomerCenter. The token read in onCreate is reused by
 * the report dialog.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import base.ui.dialog.AlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R.string as StringResources
import com.kakao.parking.api.model.FailType
import com.kakao.parking.contract.PickCancelPresenter
import com.kakao.parking.contract.PickCancelView
import com.kakao.parking.databinding.PickCanceledBinding
import com.kakao.parking.navigation.ParkingNavigator
import app.ui.util.applyWarning
import app.ui.util.warn
import app.api6.ListLoader
import app.rx.throttleSec
import app.rx.transitionPopUp
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.scope.AndroidScopeComponent

class PickCanceledOnSiteByAdminActivity : ParkingBaseActivity(), PickCancelView {

    lateinit var binding: PickCanceledBinding
    private lateinit var currentPickToken: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionPopUp()
        binding = PickCanceledBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The up arrow and toolbar back navigation are enabled only when the active call list is
        // in the MULTI load state.
        if (ParkingPlugin.pluginContext.activeCallApi.state == ListLoader.LoadState.MULTI) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        binding.tvTitle.text = getString(StringResources.parking_on_site_pick_failed_title).applyWarning(this)

        getPickService().onAttach(this)
        // The launch intent must carry this extra. getIntent accepts a null token, but `!!` throws
        // here if it is absent.
        currentPickToken = intent.getStringExtra("parking_pick_token")!!

        getPickService().getFailType(currentPickToken)
        applyClearTask(ParkingPlugin.isClearTask)

        // Clicks are throttled, and checkDoubleTab is also consulted so a repeated tap does not
        // open a second dialog.
        binding.tvReport.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                showReportDialog()
            }
        }

        binding.goHome.clicks().throttleSec(500L).subscribe {
            getPickService().gotoHome()
        }
    }

    /**
     * SYNCHRONIZED ensures only one presenter is built for this activity. The initializer first
     * runs on first access in onCreate, after `provider` below has been initialized, so the
     * declaration order is safe.
     */
    private val pickServiceLazy: Lazy<PickCancelPresenter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        provider().invoke()
    }

    /**
     * Extension lambda that turns the activity into its own scope owner when building the
     * presenter.
     */
    private val provider: PickCanceledOnSiteByAdminActivity.() -> () -> PickCancelPresenter = { ServiceProvider(this) }

    private val getPickService: PickCanceledOnSiteByAdminActivity.() -> PickCancelPresenter = { pickServiceLazy.value }

    private fun showReportDialog() {
        AlertDialogBuilder(this)
            .setTitle(StringResources.parking_report_title.warn(this))
            .setMessage(StringResources.parking_report_desc)
            .setPositiveButton(StringResources.parking_report_send) { _ ->
                getPickService().report(currentPickToken)
            }.setNegativeButton(StringResources.parking_report_cancel)
            .show()
    }

    override fun setFailReason(failType: FailType) {
        // Only the two known fail types set a message; any other value leaves tvReason unchanged.
        when (failType) {
            FailType.PERMANENT_FAILED -> binding.tvReason.text = getString(StringResources.parking_on_site_pick_failed_message_1)
            FailType.TRANSIENT_FAILED -> binding.tvReason.text = getString(StringResources.parking_on_site_pick_failed_message_2)
            else -> {}
        }
    }

    override fun goToParkingHome() {
        ParkingNavigator(this).navigateParkingHome()
        finish()
    }

    override fun gotoCustomerCenter() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleplus://plusfriend/home/_example"))
        // resolveActivity returns null when no installed app handles the custom-scheme link, and
        // in that case a web link is opened instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://channel.example/_example/chat")))
        }
    }

    // Resolves the presenter from the owner's Koin scope.
    private class ServiceProvider(private val scopeOwner: AndroidScopeComponent, private val qualifier: Qualifier? = null, private val parameters: ParametersDefinition? = null) : () -> PickCancelPresenter {
        /**
         * When the scope holds no matching definition, a new PickCancelPresenter is created
         * directly.
         */
        override fun invoke(): PickCancelPresenter =
            scopeOwner.scope.getOrNull(qualifier, parameters) ?: PickCancelPresenter()
    }

    companion object {
        fun getIntent(context: Context, pickToken: String?): Intent {
            val intent = Intent(context, PickCanceledOnSiteByAdminActivity::class.java)
                .putExtra("parking_pick_token", pickToken)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_ACTIVITY_NEW_TASK is always set. Adding CLEAR_TASK also clears the existing
            // task before this activity starts.
            if (ParkingPlugin.isClearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            return intent
        }
    }

}
