/*
 * Hosts a Compose PIN management screen backed by a Mavericks view model and returns its outcome
 * to the calling activity. onCreate sets the themed content, passing in the view model, an
 * analytics adapter from the Koin scope and two callbacks. It then watches the loading flag to
 * show or hide a progress dialog. Either callback ends the activity through setResultAndFinish,
 * with a PrilaZaResult in the "data" extra.
 */
package com.kakao.t.platformcore.pin.management

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ui.BaseActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import analytics2.AnalyticsAdapter
import app.identity.PrilaZaResult
import com.airbnb.mvrx.InternalMavericksApi
import com.kakao.t.platformcore.presenter.pin.management.PinManagementState
import com.kakao.t.platformcore.presenter.pin.management.PinManagementViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import unnamed.RenbezaTheme

class PinManagementActivity : BaseActivity(), MavericksView, KoinComponent {
  @OptIn(InternalMavericksApi::class)
  private val viewModel: PinManagementViewModel by lifecycleAwareLazy(this) {
    // The view model is keyed by its class name within this activity's context, and its args come
    // from the Mavericks.KEY_ARG extra, which is null when the intent carries none.
    MavericksViewModelProvider.get(
      viewModelClass = PinManagementViewModel::class.java,
      stateClass = PinManagementState::class.java,
      viewModelContext = ActivityViewModelContext(
        activity = this,
        args = intent.extras?.get(Mavericks.KEY_ARG)
      ),
      key = PinManagementViewModel::class.java.name
    )
  }

  /**
   * Resolved from the Koin scope on first access, which happens during composition.
   */
  private val koinViewModel by lazy {
    getKoinScope().get<AnalyticsAdapter>()
  }

  /**
   * Both callers keep the default RESULT_OK, so the caller tells outcomes apart only by the "data"
   * extra.
   */
  private fun setResultAndFinish(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
    val returnIntent = Intent().apply {
      putExtra("data", result)
    }
    setResult(resultCode, returnIntent)
    finish()
  }

  private fun observeLoading() {
    // onEach delivers each distinct isLoading value, so every change toggles the dialog once.
    viewModel.onEach(PinManagementState::isLoading) { isLoading ->
      if (isLoading) {
        showProgressDialog()
      } else {
        dismissProgressDialog()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      RenbezaTheme {
        PinManagementScreen(
          viewModel = viewModel,
          onSuccess = { setResultAndFinish(PrilaZaResult.Canceled) },
          onFailure = { setResultAndFinish(PrilaZaResult.Failed(it)) },
          loggingObserver = koinViewModel
        )
      }
    }

    observeLoading()
  }

  override fun invalidate() {

  }

  companion object {
    fun getIntent(context: Context): Intent = Intent(context, PinManagementActivity::class.java)
  }
}
