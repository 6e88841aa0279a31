/*
 * Passcode (PIN) settings screen wired to a PasscodeSettingsPresenter. The presenter is built with
 * private shared preferences and an Agreement taken from the intent, or a local default. The
 * activity exposes toolbar back clicks and throttled change, reset and set clicks as Observables,
 * and renders each pin-state emission on the main thread. Rendering shows the registered or
 * unregistered panel, enables set only while the agreement checkbox is ticked, and closes the
 * screen on LOCKED. The retry button clears every panel and asks the presenter to reload, while
 * showError swaps in the error panel.
 */
package com.kakao.t.presentation.view.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import base.ui.BaseActivity
import base.ui.WebViewActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.t.ViewIds
import com.kakao.t.contract.passcode.PasscodeSettingsPresenter
import com.kakao.t.contract.passcode.PasscodeSettingsView
import com.kakao.t.presentation.contract.PasscodePresenter
import com.kakao.t.library.pluginimpls.data.api.model.Agreement
import com.kakao.t.library.user.repository.model.User
import com.kakao.taxi.R
import app.rx.throttleSec
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Scheduler

class PasscodeSettingsActivity : BaseActivity(), PasscodeSettingsView {

    /**
     * Pin-state emissions are moved onto this scheduler because render changes views.
     */
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    lateinit var presenter: PasscodeSettingsPresenter

    /**
     * Each of these view methods looks its view up on every call, and the !! throws if that
     * happens before setContentView has run.
     */
    override fun back(): Observable<Unit> {
        return findViewById<Toolbar>(ViewIds.toolbar)!!.navigationClicks()
    }

    override fun change(): Observable<Unit> {
        // change, reset and set all throttle repeated clicks with the same 500L value.
        return findViewById<TextView>(ViewIds.change)!!.clicks().throttleSec(500L)
    }

    override fun reset(): Observable<Unit> {
        return findViewById<TextView>(ViewIds.reset)!!.clicks().throttleSec(500L)
    }

    override fun set(): Observable<Unit> {
        return findViewById<TextView>(ViewIds.set)!!.clicks().throttleSec(500L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast means a missing extra, or one of another type, falls back to the default
        // Agreement built here with the home_agreement_detail title.
        presenter = PasscodeSettingsPresenter(
            this,
            getSharedPreferences(PasscodePresenter.PREFS_NAME, Context.MODE_PRIVATE),
            intent.getSerializableExtra("agreement") as? Agreement
                ?: Agreement("passcode", getString(R.string.home_agreement_detail), null, false, false, null)
        )

        setContentView(R.layout.home_passcode_settings)
        // onAttach comes after setContentView so that any view Observable the presenter requests
        // can find its view.
        presenter.onAttach(this)
        presenter.pinStateChanged()
            .observeOn(mainScheduler)
            .subscribe(::render)
            .bind()
        // Retry hides all three panels before reloading, so none stays visible while loading. A
        // later render or showError call makes one visible again.
        findViewById<TextView>(ViewIds.tv_retry)!!.clicks().throttleSec(500L).subscribe {
            hideAllStates()
            presenter.loadPinState()
        }
    }

    override fun showError() {
        findViewById<Group>(ViewIds.unregistered_group)!!.visibility = View.GONE
        findViewById<Group>(ViewIds.registered_group)!!.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.error)!!.visibility = View.VISIBLE
    }

    private fun hideAllStates() {
        findViewById<Group>(ViewIds.unregistered_group)!!.visibility = View.GONE
        findViewById<Group>(ViewIds.registered_group)!!.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.error)!!.visibility = View.GONE
    }

    /**
     * The first value decides which panel is shown. The second value supplies the checkbox title
     * and the URL opened by the detail button.
     */
    private fun render(pinStateInfo: Pair<User.PinState, Agreement>) {
        val agreement = pinStateInfo.second
        findViewById<CheckBox>(ViewIds.agreement_checkbox)!!.text = pinStateInfo.second.title
        findViewById<ImageButton>(ViewIds.agreement_detail)!!.clicks().throttleSec(500L).subscribe {
            val context: Context = this
            // When the agreement has no URL, the intent carries no data and WebViewActivity
            // receives only the title extra.
            val uri = agreement.url?.toUri()
            val bundle = bundleOf("title" to getString(R.string.home_agreement_detail))
            // Starting an activity from an Application context needs a new task
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val intent = Intent(context, WebViewActivity::class.java)
            if (flags != 0) {
                intent.flags = flags
            }
            intent.putExtras(bundle)
            if (uri != null) {
                intent.data = uri
            }
            context.startActivity(intent)
        }
        // Set is enabled only while the box is checked. The listener fires on changes only, so the
        // enabled state before the first toggle comes from the layout.
        findViewById<CheckBox>(ViewIds.agreement_checkbox)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<TextView>(ViewIds.set)!!.isEnabled = isChecked
        }
        // NOT_USE shows the unregistered group and USE shows the registered one. LOCKED closes the
        // screen, and any other value leaves the panels as they were.
        when (pinStateInfo.first) {
            User.PinState.NOT_USE -> {
                findViewById<Group>(ViewIds.unregistered_group)!!.visibility = View.VISIBLE
                findViewById<Group>(ViewIds.registered_group)!!.visibility = View.GONE
            }
            User.PinState.USE -> {
                findViewById<Group>(ViewIds.unregistered_group)!!.visibility = View.GONE
                findViewById<Group>(ViewIds.registered_group)!!.visibility = View.VISIBLE
            }
            User.PinState.LOCKED -> {
                finish()
            }
            else -> Unit
        }
    }
}
