/*
 * Hosts the order flow: it turns the launch intent's extras into the screen's view-model arguments
 * and starts the order navigation graph. It then applies view-model state to the activity window,
 * including toolbar visibility, status bar style, loading overlay, toasts and dialogs. It also
 * shows a business-group selector and feeds the chosen group back into the view model. onCreate
 * sets the order: arguments first, then views and navigation, then observers.
 */
package com.kakao.logistics.feature.order

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import availability.OrderArgs
import availability.OrderNavigateFragmentArgs
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import com.kakao.logistics.feature.order.orderform.OrderFormFragment
import app.databinding5.OrderBinding
import app.deeplink5.OrderDeepLink
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ext2.addToArgsAsMavericksArgs
import app.ext2.findSafeNavController
import org.koin.android.ext.android.inject
import app.resources8.ColorResources
import app.api6.VerticalPopupNavigator
import com.kakao.taxi.R.navigation as NavigationIds
import com.kakao.taxi.R.id as ViewIds
import app.ui.util.toast
import ui.dialog.updateMargin

class OrderActivity :
	LogisticsBaseMavericksActivity(),
	BizGroupSelectorHost {

	private val binding by lazy {
		OrderBinding.inflate(layoutInflater)
	}

	private val viewModel: OrderViewModel by viewModel()

	private val navController by lazy {
		findSafeNavController(ViewIds.fragment_container)
	}

	private val verticalPopupNavigator: VerticalPopupNavigator by inject()

	/**
	 * Reads the activity's own intent once and caches it; -1 means no category was passed.
	 */
	private val Intent.categoryId: Int by lazy {
		intent.getIntExtra(
			"category_id",
			-1
		)
	}

	private val Intent.isBiz: Boolean by lazy {
		intent.getBooleanExtra(
			"isBiz",
			false
		)
	}

	/**
	 * Defaults to true only for intents not built by getIntent, which always writes this extra
	 * (default false).
	 */
	private val Intent.needCheckMaxCall: Boolean by lazy {
		intent.getBooleanExtra(
			"needCheckMaxCall",
			true
		)
	}

	private val Intent.orderFormPreset: OrderFormPreset? by lazy {
		intent.getParcelableExtra<Parcelable>("orderFormPreset") as? OrderFormPreset
	}

	private fun initArgs() {

		// Writes OrderArgs into the extras as Mavericks arguments, so this must run before
		// viewModel is first touched; otherwise the view model is created without them.
		intent.putExtras(
			(intent.extras ?: Bundle()).apply {
				val isBiz = intent.getBooleanExtra(
					"isBiz",
					false
				)
				val orderDeepLink = intent.getParcelableExtra<Parcelable>("orderDeepLink") as? OrderDeepLink
				val orderFormPreset = intent.orderFormPreset
				addToArgsAsMavericksArgs(
					OrderArgs(
						isBiz = isBiz,
						deepLink = orderDeepLink,
						orderFormPreset = orderFormPreset
					)
				)
			}
		)
	}

	private fun observeViewModels() {

		// uniqueOnly skips repeated identical values, so showLoading or hideLoading runs once per
		// change.
		viewModel.onEach(
			OrderState::isLoading,
			uniqueOnly(OrderState::isLoading.name)
		) {
			if (it) {
				showLoading()
			} else {
				hideLoading()
			}
		}

		viewModel.onEach(OrderState::windowMode) { mode ->
			val windowInsetsController = WindowInsetsControllerCompat(
				window,
				window.decorView
			)

			when (mode) {
				ViewMode.NormalMode -> {
					binding.toolbar.isVisible = true
					windowInsetsController.isAppearanceLightStatusBars = true
					window.statusBarColor = getColor(ColorResources.transparent)
				}
				ViewMode.MapMode -> {
					binding.toolbar.isVisible = false
					windowInsetsController.isAppearanceLightStatusBars = false
					window.statusBarColor = getColor(ColorResources.b4)
				}
				ViewMode.OrderFormMode -> {
					binding.toolbar.isVisible = false
					windowInsetsController.isAppearanceLightStatusBars = true
					window.statusBarColor = getColor(ColorResources.transparent)
				}
			}
			// Re-dispatches insets so the toolbar margin listener from initView is recomputed
			// after the toolbar is shown or hidden.
			window.decorView.requestApplyInsets()
		}

		// The reducer resets the flag to Uninitialized, so the warning dialog is shown once per
		// event and not again on resubscription.
		viewModel.onEvent(OrderState::showAlphaQuoteUuidValidateDialog, { it.copy(showAlphaQuoteUuidValidateDialog = Uninitialized) }) {
			standardDialog {
				title(
					"""[경고] 가격 식별자 누락!!"""
				)
				message(
					"""꼭!! 클라이언트 개발자에게 리포트해주세요."""
				)
				icon(
					ImageSource.IconStyle.WarningIcon
				)
				positiveButton {
					text("확인")
					onClick {
						dismiss()
					}
				}
			}.show()
			true
		}

		viewModel.onAsync(OrderState::invalidItemDataToast) {
			toast(it)
		}

		viewModel.onEach(OrderState::canShowBizDialog, uniqueOnly("canShowBizDialog")) {
			maybeShowBizDialog(it)
		}
	}

	private fun maybeShowBizDialog(canShowBizDialog: Boolean) {
		// A preset that is business and already carries a group id has its group chosen, so the
		// selector is skipped.
		val isBizGroupPreset = intent.orderFormPreset?.isBiz == true &&
			intent.orderFormPreset?.bizGroupId != null
		if (canShowBizDialog && viewModel.isBiz && !isBizGroupPreset) {
			showBizGroupSelector()
		}
	}

	private fun observeBizGroupResult() {
		// On selection the reasons are joined with commas, e.g. ["a","b"] becomes "a,b", and the
		// pay info is reloaded for that group. The second callback closes the activity.
		setBizGroupFragmentResultListener(
			{
				viewModel.setSelectedBizGroupResult(
					selectedBizGroupId = it.group.id,
					bizCallReason = it.useReason.joinToString(",")
				)
				viewModel.updateBizPayInfo(it.group.id)
			},
			{
				finish()
			}
		)
	}

	private fun onBackNavigationClick(view: View) {
		// The nav host is a fragment, so the visible screen is the first fragment in its child
		// manager.
		val fragment = supportFragmentManager
			.findFragmentById(ViewIds.fragment_container)
			?.childFragmentManager
			?.fragments
			?.firstOrNull()

		// Analytics is logged only when leaving from the order form, and back handling proceeds
		// either way.
		if (fragment is OrderFormFragment) {
			analyticsAdapter.logTiara("퀵_주문서작성_뒤로가기")
		}

		onBackPressedDispatcher.onBackPressed()
	}

	private fun initView() {
		// The top margin uses the top inset of system bars and IME combined, keeping the toolbar
		// below the status bar.
		ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
			v.updateMargin(
				top = insets.getInsets(
					WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
				).top
			)
			insets
		}
		binding.toolbar.setNavigationOnClickListener(::onBackNavigationClick)
		// Starts the graph with needCheckMaxCall and isBiz from the intent as the start
		// destination's arguments.
		navController.setGraph(
			NavigationIds.logistics_order_navigation,
			OrderNavigateFragmentArgs(
				needCheckMaxCall = intent.needCheckMaxCall,
				isBiz = intent.isBiz
			).toBundle()
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		initArgs()
		initView()
		observeBizGroupResult()
		observeViewModels()
		// finish() does not end onCreate, so the popup and version check below still run.
		if (viewModel.isRequestCreateOrder) {
			finish()
		}
		verticalPopupNavigator.showVerticalPopup(
			this,
			intent.categoryId
		)
		// The update check only runs when a deep link was passed, using its minimum version.
		val param = intent.getParcelableExtra<Parcelable>("orderDeepLink") as? OrderDeepLink ?: return
		recommendUpdateIfOutdated(param.commonParam.minVersion)
	}

	companion object {

		/**
		 * Every extra is always written; deepLink and orderFormPreset may be stored as null.
		 */
		fun getIntent(
			context: Context,
			categoryId: Int = -1,
			isBiz: Boolean = false,
			needCheckMaxCall: Boolean = false,
			deepLink: OrderDeepLink? = null,
			orderFormPreset: OrderFormPreset? = null
		): Intent = Intent(
			context,
			OrderActivity::class.java
		).apply {
			putExtra(
				"category_id",
				categoryId
			)
			putExtra(
				"isBiz",
				isBiz
			)
			putExtra(
				"needCheckMaxCall",
				needCheckMaxCall
			)
			putExtra(
				"orderDeepLink",
				deepLink
			)
			putExtra(
				"orderFormPreset",
				orderFormPreset
			)
		}
	}
}
