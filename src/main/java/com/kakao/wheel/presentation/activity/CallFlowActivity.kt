/*
 * Hosts the post-dispatch call screen. It inflates the layout, initializes the map controller on
 * the map view and places PostDispatchFragment in the container. Calls arrive from the launching
 * or new intent and go into CallFlowViewModel, whose call LiveData then drives the screen. A Koin
 * activity scope is set up before super.onCreate and closed on destroy.
 */
package com.kakao.wheel.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.Observer
import app.wheel.ViewIds
import com.kakao.wheel.domain.model.api.WheelCall
import app.wheel.databinding.WheelActivityPostDispatchBinding
import app.extension.showPageWithCallStatus
import app.kakao.map.KakaoMapController
import app.kakao.map.MapController
import com.kakao.wheel.presentation.fragment.PostDispatchFragment
import com.kakao.wheel.presentation.viewmodel.CallFlowViewModel
import com.kakao.wheel.ui.base.WheelBaseActivity
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import timber.log.Timber

class CallFlowActivity : WheelBaseActivity(), KoinScopeComponent {

  override val scope: Scope by activityScope()

  private val mapController: MapController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KakaoMapController(this) }

  private val callViewModel by viewModel<CallFlowViewModel>()

  private lateinit var binding: WheelActivityPostDispatchBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Installed before super.onCreate so that fragments restored by the fragment manager are
    // already built through the Koin scope.
    setupKoinFragmentFactory(scope)
    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    closeScope()
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    Timber.e("CallFlowActivity : onNewIntent()")
    // Replacing the stored intent makes later getIntent reads, including the observer's bundle
    // write, act on the newest intent.
    setIntent(intent)
    updateCallFromIntent(intent)
  }

  override fun onResume() {
    super.onResume()

    callViewModel.sync()
  }

  override fun onActivityCreate(savedInstanceState: Bundle?) {
    binding = WheelActivityPostDispatchBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.container.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    mapController.initialize(binding.map)

    supportFragmentManager.commit {
      replace<PostDispatchFragment>(ViewIds.container)
    }

    updateCallFromIntent(intent)

    callViewModel.call.observe(this, Observer { call ->
      intent.putExtra(KEY_BUNDLE, bundleOf(KEY_CALL to call))

      currentCall = call

      // After the view model reports the flow finished, calls are still recorded but no page
      // change is shown.
      if (!callViewModel.isFinished) {
        showPageWithCallStatus(call)
      }
    })
  }

  private fun updateCallFromIntent(intent: Intent?) {
    // An intent without a KEY_CALL parcelable leaves the view model's call unchanged.
    intent?.getParcelableExtra<WheelCall>(KEY_CALL)?.let {
      callViewModel.updateCall(it)
    }
  }

}
