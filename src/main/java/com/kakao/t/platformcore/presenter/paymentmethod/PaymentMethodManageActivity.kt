/*
 * Hosts the payment method management screen. The activity reads its launch arguments from the
 * intent, renders the main and dialog Compose screens against one Mavericks view model, and reacts
 * to that model's state. Any activity started through the shared result launcher, whether from the
 * screen or from a view model action, makes the view model reinitialize when it returns. The
 * loading flag toggles a progress dialog. Each one-shot action is handled and then reset to None.
 */
package com.kakao.t.platformcore.presenter.paymentmethod

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import analytics2.AnalyticsAdapter

import analytics.tiara.LocalAnalyticsAdapter

import base.ui.BaseActivity

import app.location5.BuildInfo

import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.identity.DismissAction
import app.identity.IntentFactory
import app.identity.PaymentMethodManageArgs

import app.config.ServerUrls

import app.renbeza.setRenbezaContent

import app.koin.KoinHost

import app.error.getDefaultMessage

import app.norlario.getTalkInstallDialog

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import org.koin.core.component.inject

import app.paymentmethod.screen.PaymentMethodManageDialogScreen
import app.paymentmethod.screen.PaymentMethodManageScreen

import app.ui.util.showSafely
import app.ui.util.toast

class PaymentMethodManageActivity : BaseActivity(), MavericksView, KoinHost {
  private val viewModel: PaymentMethodManageViewModel by viewModel()
  private val paymentCore by inject<ServerUrls>()
  private val config by inject<BuildInfo>()
  private val analytics by inject<AnalyticsAdapter>()
  /**
   * Read from the "mavericks:arg" extra on every access rather than cached. A missing extras
   * bundle or missing key throws IllegalArgumentException, and a value of another type fails at
   * the cast.
   */
  private val args: PaymentMethodManageArgs by
      object : ReadOnlyProperty<AppCompatActivity, PaymentMethodManageArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): PaymentMethodManageArgs {
          val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
          // Setting the class loader first lets the bundle unmarshal the args class when the extra
          // is read.
          extras.classLoader = PaymentMethodManageArgs::class.java.classLoader
          val arg = extras.get("mavericks:arg")
              ?: throw IllegalArgumentException(
                  "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
          return arg as PaymentMethodManageArgs
        }
      }

  /**
   * Registered as a field initializer, so registration happens before the activity starts, as the
   * Activity Result API requires. The callback ignores the returned result and only reinitializes
   * the view model.
   */
  private val resultLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.initialize()
      }

  /**
   * Chosen once, on first use, from the build stage. It is passed to the notice screen when the
   * point banner is tapped.
   */
  private val productCode: String by lazy {
    if (config.isProductionStage) "1062" else "1344"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setRenbezaContent {
      // Makes the injected analytics adapter available to every composable below through
      // LocalAnalyticsAdapter.
      CompositionLocalProvider(LocalAnalyticsAdapter provides analytics) {
        PaymentMethodManageScreen(
            paymentMethodManageViewModel = viewModel,
            callFrom = args.callFrom,
            buildInfo = config,
            stage = paymentCore,
            registerPaymentLauncher = resultLauncher,
            onBackClick = { finish() },
            onTPointBannerClick = {
              startActivity(IntentFactory.notice(this@PaymentMethodManageActivity, productCode))
            },
            modifier = Modifier.systemBarsPadding().navigationBarsPadding(),
        )
        // Composed next to the main screen inside the same provider, so both screens read one view
        // model.
        PaymentMethodManageDialogScreen(paymentMethodManageViewModel = viewModel)
      }
    }

    observeViewModel()
  }

  // The screen is rendered by Compose, so there is nothing to redraw here.
  override fun invalidate() {}

  private fun observeViewModel() {
    // Shows the progress dialog while the loading flag is true and dismisses it otherwise.
    viewModel.onEach(PaymentMethodManageState::isLoading) { isLoading ->
      if (isLoading) showProgressDialog() else dismissProgressDialog()
    }

    // uniqueOnly() keeps an action value that was already delivered from being handled again.
    viewModel.onEach(PaymentMethodManageState::action, uniqueOnly()) { action ->
      when (action) {
        is PaymentMethodOutcome.Toast -> toast(action.messageId)
        is PaymentMethodOutcome.LaunchIntent -> resultLauncher.launch(action.intent)
        is PaymentMethodOutcome.Fail -> toast(action.throwable.getDefaultMessage(this, true))
        is PaymentMethodOutcome.KakaoTalkInstallGuide -> showSafely(getTalkInstallDialog())
        is PaymentMethodOutcome.LaunchUrl ->
            resultLauncher.launch(
                IntentFactory.userawareWebview(this, toolbarStatus = DismissAction.GONE, url = action.url))
        is PaymentMethodOutcome.RegisterPhone ->
            resultLauncher.launch(IntentFactory.phoneRegister(this, action.url))
        is PaymentMethodOutcome.None -> { /* no action */ }
      }
      // Clearing the consumed action lets a later action equal to this one count as a new value
      // and be delivered.
      viewModel.setAction(PaymentMethodOutcome.None)
    }
  }
}
