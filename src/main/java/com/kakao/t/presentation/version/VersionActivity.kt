/*
 * Shows the installed and latest app versions taken from VersionViewModel.versionInfo, and when
 * the latest is newer it shows a message and an update button that opens the store page. onCreate
 * sets the content view before initView attaches the observer and click handlers.
 */
package com.kakao.t.presentation.version

import android.os.Bundle
import androidx.core.view.isVisible
import base.ui.BaseActivity
import app.databinding3.HomeVersionBinding
import app.identity.IntentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.koin4.KoinAware
import app.resources8.StringIds
import app.ui.util.setThrottledOnClickListener

internal class VersionActivity : BaseActivity(), KoinAware {
    private val binding: HomeVersionBinding by lazy { HomeVersionBinding.inflate(layoutInflater) }
    private val viewModel: VersionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Runs on every emission, so the screen first shows the first value and then redraws if a
        // second arrives; outdated controls the message, the highlight and the button together.
        viewModel.versionInfo.observe(this) {
            binding.currentVersion.text = it.current
            binding.latestVersion.text = it.latest
            binding.message.setText(
                if (it.outdated) StringIds.home_event_not_latest_version else StringIds.home_event_use_the_latest_version
            )
            binding.latestVersion.isActivated = it.outdated
            binding.update.isVisible = it.outdated
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.update.setThrottledOnClickListener {
            startActivity(IntentFactory.playStore(this, "com.kakao.taxi"))
        }
    }
}
