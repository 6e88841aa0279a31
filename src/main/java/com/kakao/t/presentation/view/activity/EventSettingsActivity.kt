package com.kakao.t.presentation.view.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.taxi.R
import com.kakao.t.ViewIds
import com.kakao.t.common.util.rx.ext.oneShot
import com.kakao.t.contract.event.EventSettingsPresenter
import com.kakao.t.contract.event.EventSettingsView
import com.kakao.t.di.graph.root.Subcomponents
import com.kakao.t.injection.module.ActivityModule
import io.reactivex.Observable
import io.reactivex.Scheduler
import util.ktx.toast
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EventSettingsActivity : BaseActivity(), EventSettingsView {

    @Inject lateinit var mainScheduler: Scheduler
    @Inject lateinit var presenter: EventSettingsPresenter

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        Subcomponents.getPostLoginComponent()
            .eventSettingsComponent(ActivityModule(this))
            .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_event_settings)
        findViewById<Toolbar>(ViewIds.toolbar)
            .navigationClicks()
            .observeOn(mainScheduler)
            .subscribe { finish() }

        presenter.onAttach(this)

        // share() gives both subscribers below one upstream subscription, so the presenter stream
        // is subscribed once.
        val notificationSettingsChanged = presenter.notificationSettingsChanged().share()
        notificationSettingsChanged
            .observeOn(mainScheduler)
            .subscribe(findViewById<SwitchCompat>(ViewIds.notification)::setChecked)
            .let { bind(it) }
        // The switch is turned on from the oneShot of the shared stream, so it is enabled only
        // after that stream emits.
        notificationSettingsChanged.oneShot()
            .observeOn(mainScheduler)
            .subscribe { findViewById<SwitchCompat>(ViewIds.notification).isEnabled = true }
            .let { bind(it) }

        // If no starting value can be fetched, the screen has nothing to show, so it reports an
        // error and closes.
        presenter.fetchingDefaultValueFailed().oneShot()
            .observeOn(mainScheduler)
            .subscribe {
                toast(R.string.base_error_common)
                finish()
            }
            .let { bind(it) }

        val marketingUsageChanged = presenter.marketingUsageSettingsChanged().share()
        marketingUsageChanged
            .observeOn(mainScheduler)
            .subscribe(findViewById<SwitchCompat>(ViewIds.marketing_usage)::setChecked)
            .let { bind(it) }
        marketingUsageChanged.oneShot()
            .observeOn(mainScheduler)
            .subscribe { findViewById<SwitchCompat>(ViewIds.marketing_usage).isEnabled = true }
            .let { bind(it) }
    }

    /**
     * checkedChanges emits the current state on subscribe, and skipInitialValue drops that value.
     * debounce then sends only the last state after a full second without toggles. For example,
     * three flips within one second send one value.
     */
    override fun notification(): Observable<Boolean> {
        return findViewById<SwitchCompat>(ViewIds.notification)
            .checkedChanges()
            .skipInitialValue()
            .debounce(1L, TimeUnit.SECONDS)
    }

    override fun marketingUsage(): Observable<Boolean> {
        return findViewById<SwitchCompat>(ViewIds.marketing_usage)
            .checkedChanges()
            .skipInitialValue()
            .debounce(1L, TimeUnit.SECONDS)
    }
}
