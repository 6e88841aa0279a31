/*
 * Shows the current and latest app versions and offers an update button. onCreate sets up the
 * binding and content view before initView, which observes the view model's version info to fill
 * the texts, choose the message and show or hide the button. Button clicks are throttled, logged
 * to analytics, then handed to the navigator to open the app package.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import base.ui.BaseActivity
import com.kakao.taxi.R
import app.databinding3.HomeVersionBinding
import app.koin4.KoinAware
import com.kakao.t.core.ui.navigation.NavigationEvent
import com.kakao.t.core.ui.navigation.Navigator
import com.kakao.t.presentation.version.VersionViewModel
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import com.jakewharton.rxbinding3.view.clicks
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class VersionActivity : BaseActivity(), KoinAware {
    /**
     * Assigned in onCreate before initView reads it.
     */
    lateinit var binding: HomeVersionBinding
    private val versionViewModel: VersionViewModel by viewModel()

    private val navigator: Navigator by lazy { Navigator(this) }

    private val analytics: AnalyticsAdapter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        // When the third value is true, the not-latest message, activated latest-version text and
        // visible update button go together; otherwise the button is gone.
        versionViewModel.versionInfo.observe(this, { (current, latest, latestCheck) ->
            binding.currentVersion.text = current
            binding.latestVersion.text = latest
            binding.message.setText(if (latestCheck) R.string.home_event_not_latest_version else R.string.home_event_use_the_latest_version)
            binding.latestVersion.isActivated = latestCheck
            binding.update.visibility = if (latestCheck) View.VISIBLE else View.GONE
        })

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Only the first click in each 500 ms window passes, so taps at 0, 200 and 600 ms yield
        // two events: 0 and 600.
        binding.update.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext {
                // Runs before the subscriber for each passed click, so the log precedes
                // navigation.
                analytics.log(AnalyticsEvent.Action("공통_기타", mapOf("업데이트실행" to "실행")))
            }
            .subscribe {
                navigator.navigateTo(NavigationEvent.OpenApp("com.kakao.taxi"))
            }
            .bind()
    }
}
