/*
 * Binds the notification and marketing usage switches to EventSettingsPresenter in both
 * directions. The presenter's streams set each switch's checked state and then enable it, and
 * notification() and marketingUsage() pass the user's toggles back. If the default values fail to
 * load, a toast is shown and the screen closes.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.taxi.R
import com.kakao.t.common.util.rx.ext.oneShot
import com.kakao.t.contract.event.EventSettingsPresenter
import com.kakao.t.contract.event.EventSettingsView
import app.koin4.HomeKoin
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.util.toast
import java.util.concurrent.TimeUnit

class EventSettingsActivity : BaseActivity(), EventSettingsView {

    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()
    lateinit var presenter: EventSettingsPresenter

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        val koin = HomeKoin.homeKoinInstance.koin
        presenter = EventSettingsPresenter(koin.get(), koin.get())

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_event_settings)
        findViewById<Toolbar>(R.id.toolbar)!!
            .navigationClicks()
            .observeOn(mainScheduler)
            .subscribe { finish() }

        presenter.onAttach(this)

        // share() lets the setChecked subscription and the oneShot() subscription below use one
        // upstream subscription to the presenter's stream instead of two.
        val notificationSettingsChanged = presenter.notificationSettingsChanged().share()
        notificationSettingsChanged
            .observeOn(mainScheduler)
            .subscribe(findViewById<SwitchCompat>(R.id.notification)!!::setChecked)
            .bind()
        // The switch is enabled only here, so it stays as the layout leaves it until the oneShot()
        // Completable of the shared stream completes.
        notificationSettingsChanged.oneShot()
            .observeOn(mainScheduler)
            .subscribe { findViewById<SwitchCompat>(R.id.notification)!!.isEnabled = true }
            .bind()

        presenter.fetchingDefaultValueFailed().oneShot()
            .observeOn(mainScheduler)
            .subscribe {
                toast(R.string.base_error_common)
                finish()
            }
            .bind()

        val marketingUsageChanged = presenter.marketingUsageSettingsChanged().share()
        marketingUsageChanged
            .observeOn(mainScheduler)
            .subscribe(findViewById<SwitchCompat>(R.id.marketing_usage)!!::setChecked)
            .bind()
        marketingUsageChanged.oneShot()
            .observeOn(mainScheduler)
            .subscribe { findViewById<SwitchCompat>(R.id.marketing_usage)!!.isEnabled = true }
            .bind()
    }

    override fun notification(): Observable<Boolean> {
        // skipInitialValue() drops the state that checkedChanges() emits on subscription, so only
        // later toggles reach the presenter. debounce keeps the last value after one quiet second,
        // so on, off, on within a second yields a single on. Without a scheduler argument,
        // debounce emits on RxJava's computation scheduler.
        return findViewById<SwitchCompat>(R.id.notification)!!
            .checkedChanges()
            .skipInitialValue()
            .debounce(1L, TimeUnit.SECONDS)
    }

    override fun marketingUsage(): Observable<Boolean> {
        // Applies the same filtering as notification() to the marketing usage switch.
        return findViewById<SwitchCompat>(R.id.marketing_usage)!!
            .checkedChanges()
            .skipInitialValue()
            .debounce(1L, TimeUnit.SECONDS)
    }
}
