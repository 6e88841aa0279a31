package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import base.ui.BaseActivity
import com.kakao.taxi.R
import com.kakao.t.databinding.HomeVersionBinding
import com.kakao.t.core.di.KoinAware
import com.kakao.t.core.common.navigation.NavigationEvent
import com.kakao.t.core.common.navigation.Navigator
import com.kakao.t.ui.viewmodel.VersionViewModel
import com.kakao.t.library.analytics.AnalyticsAdapter
import com.kakao.t.library.analytics.AnalyticsEvent
import i.e.a.d.clicks
import o.a.b.b.e.a.viewModel
import o.a.c.c.inject
import o.a.c.i.parametersOf
import java.util.concurrent.TimeUnit

class VersionActivity : BaseActivity(), KoinAware {
    lateinit var binding: HomeVersionBinding
    private val versionViewModel: VersionViewModel by viewModel()

    /**
     * The navigator is created with this activity as its parameter.
     */
    private val navigator: Navigator by inject { parametersOf(this) }

    private val analytics: AnalyticsAdapter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be assigned before initView, which reads it throughout.
        binding = HomeVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        // latestCheck being true means the installed version is not the latest. It switches the
        // message, highlights the latest version and shows the update button.
        versionViewModel.getVersionInfo().observe(this, { (current, latest, latestCheck) ->
            binding.currentVersion.text = current
            binding.latestVersion.text = latest
            binding.message.setText(if (latestCheck) R.string.home_event_not_latest_version else R.string.home_event_use_the_latest_version)
            binding.latestVersion.isActivated = latestCheck
            binding.update.visibility = if (latestCheck) View.VISIBLE else View.GONE
        })

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Taps within 500 ms of the last accepted tap are dropped, so a quick double tap logs once
        // and navigates once. The log in doOnNext runs before navigation.
        binding.update.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext {
                analytics.log(AnalyticsEvent("공통_기타", mapOf("업데이트실행" to "실행")))
            }
            .subscribe {
                navigator.navigateTo(NavigationEvent.OpenApp("com.kakao.taxi"))
            }
            .bind()
    }
}
