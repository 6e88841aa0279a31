package com.kakao.wheel.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.Observer
import com.kakao.wheel.ResourceIds
import com.kakao.wheel.api.model.receive.WheelCall
import com.kakao.wheel.databinding.PostDispatchBinding
import app.extension.showPageWithCallStatus
import com.kakao.wheel.presentation.MapController
import com.kakao.wheel.presentation.fragment.PostDispatchFragment
import com.kakao.wheel.presentation.viewmodel.CallFlowViewModel
import com.kakao.wheel.ui.base.WheelBaseActivity
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.scope.inject

class CallFlowActivity : WheelBaseActivity(), KoinScopeComponent {

  override val scope: Scope by lazy { activityScope() }

  private val mapController by inject<MapController>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val callViewModel by viewModel<CallFlowViewModel>()

  private lateinit var binding: PostDispatchBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must run before super.onCreate, which restores fragments and would otherwise create them
    // without this scope's factory.
    setupKoinFragmentFactory(scope)
    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    // Closes this activity's Koin scope so its scoped instances are released with the activity.
    closeScope()
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    p.a.a.e("CallFlowActivity : onNewIntent()")
    // Replaces the stored intent so the observer's extras and later reads of intent use the new
    // one.
    setIntent(intent)
    updateCallFromIntent(intent)
  }

  override fun onResume() {
    super.onResume()

    // Resyncs the call every time the activity returns to the foreground.
    callViewModel.sync()
  }

  override fun onActivityCreate(savedInstanceState: Bundle?) {
    binding = PostDispatchBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.container.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    mapController.initialize(binding.map)

    supportFragmentManager.commit {
      replace<PostDispatchFragment>(ResourceIds.container)
    }

    // Without a KEY_CALL extra nothing is updated and the view model keeps its current call.
    updateCallFromIntent(intent)

    // Each emitted call is also written into the intent under KEY_BUNDLE.
    callViewModel.call.observe(this, Observer { call ->
      intent.putExtra(KEY_BUNDLE, bundleOf(KEY_CALL to call))

      setCurrentCall(call)

      // Once finished, updates still reach setCurrentCall but no longer switch pages.
      if (!callViewModel.isFinished) {
        showPageWithCallStatus(call)
      }
    })
  }

  private fun updateCallFromIntent(intent: Intent?) {
    intent?.getParcelableExtra<WheelCall>(KEY_CALL)?.let {
      callViewModel.updateCall(it)
    }
  }

}
