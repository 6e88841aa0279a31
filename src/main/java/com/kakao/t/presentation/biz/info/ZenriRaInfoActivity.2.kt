/*
 * Shows a business profile screen and drives it from a Mavericks view model. onCreate sets the
 * content view and wires the click listeners and the progress dialog. It then subscribes to state:
 * the profile, registration and connection properties drive rendering, and the loading flags show
 * or hide the dialog. Async results send failures to handleError and successes to toasts, dialogs,
 * a restart or a reload. setupListeners must run before the subscriptions, because they use
 * loadingDialog, which it assigns.
 */
package com.kakao.t.presentation.biz.info

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import base.ui.BaseActivity
import app.biz2.ZenriRa
import zenrira.ZenriRaViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.navigation.EntryPoint
import app.navigation.Navigation
import com.kakao.t.presentation.network.NetworkErrorActivity
import app.util.toMaterialContext
import app.ui.util.toast
import app.config.ServerUrls
import app.databinding3.ZenriRaInfoChangeEmailBinding
import app.databinding3.HomeZenriRaInfoBinding
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.identity.AttachmentChooserContract
import app.identity.DismissAction
import app.identity.FileOpenMode
import app.identity.IntentFactory
import app.identity.MimeType
import app.identity.RequestFileOpenParam
import java.io.IOException
import app.keyboard.showIme
import app.koin4.KoinAware
import org.koin.core.component.inject
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener

class ZenriRaInfoActivity : BaseActivity(), KoinAware, MavericksView {

	internal val viewModel: ZenriRaViewModel by viewModel()

	/**
	 * Inflated lazily on first access, which is setContentView in onCreate.
	 */
	private val binding by lazy { HomeZenriRaInfoBinding.inflate(layoutInflater) }
	/**
	 * Assigned in setupListeners, and showLoading and dismissLoading read it, so neither may run
	 * before onCreate has called setupListeners.
	 */
	private lateinit var loadingDialog: Dialog

	private val tracker: AnalyticsAdapter by inject()
	private val config by inject<ServerUrls>()

	/**
	 * The launching intent must carry an EntryPoint under Mavericks.KEY_ARG. It is read only when
	 * restartAfterDisconnect picks a tab.
	 */
	private val args: EntryPoint by lazy { intent.getSerializableExtra(Mavericks.KEY_ARG) as EntryPoint }

	/**
	 * Both launchers are registered as property initializers, during construction, because the
	 * Activity Result API rejects registration once the activity is started.
	 */
	private val pickImageLauncher = registerForActivityResult(AttachmentChooserContract()) { onImagePicked(it) }
	private val connectBizOneLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onConnectBizOneResult(it) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		setupListeners()

		// Re-renders whenever any of the three properties changes and draws nothing while the
		// profile is null. A null connection value counts as not connected.
		viewModel.onEach(
			ZenriRaInfoState::zenriRa,
			ZenriRaInfoState::registrationNeeded,
			ZenriRaInfoState::isBizOneConnected
		) { profile, registrationNeeded, isBizOneConnected ->
			if (profile != null) {
				val isConnected = isBizOneConnected() ?: false
				renderProfile(profile, isConnected)
				// GENERAL users get the disconnect, card and manager controls, and SIMPLE users
				// get only the connection toggle. Any other user type gets just the base
				// rendering.
				when (profile.userType) {
					ZenriRa.UserType.GENERAL -> {
						renderConnectedProfile(profile, isConnected, registrationNeeded ?: false)
					}
					ZenriRa.UserType.SIMPLE -> renderBizOneConnection(isConnected)
					else -> Unit
				}
			}
		}
		// The dialog shows while the profile loads or a registration image uploads, and hides only
		// when neither is in progress. The fixed uniqueOnly id keeps an already delivered value
		// from being delivered again when the subscription restarts.
		viewModel.onEach(
			ZenriRaInfoState::isProfileLoading,
			ZenriRaInfoState::registrationUploadAsync,
			deliveryMode = uniqueOnly("isLoading")
		) { isLoading, uploadRegistrationAsync ->
			if (isLoading || uploadRegistrationAsync is Loading<*>) {
				showLoading()
			} else {
				dismissLoading()
			}
		}
		// Only failures are handled here; a loaded profile renders through the zenriRa
		// subscription.
		viewModel.onAsync(
			ZenriRaInfoState::loadProfileAsync,
			deliveryMode = uniqueOnly("loadProfileAsync"),
			onFail = { handleError(it) }
		)
		// Each async result has its own uniqueOnly id, so a toast or dialog for one completed call
		// is not replayed when the activity returns to the foreground.
		viewModel.onAsync(
			ZenriRaInfoState::updateEmailAsync,
			deliveryMode = uniqueOnly("updateEmailAsync"),
			onFail = { handleError(it) },
			onSuccess = { toast(StringIds.home_biz_profile_info_change_email_success) }
		)
		// A successful disconnect restarts the app's home at a tab chosen from the entry point.
		viewModel.onAsync(
			ZenriRaInfoState::disconnectAsync,
			deliveryMode = uniqueOnly("disconnectAsync"),
			onFail = { handleError(it) },
			onSuccess = { restartAfterDisconnect() }
		)
		// Reloading the simple profile after leaving the integrated account lets
		// renderBizOneConnection show the connect option again.
		viewModel.onAsync(
			ZenriRaInfoState::disconnectBizOneAsync,
			deliveryMode = uniqueOnly("disconnectBizOneAsync"),
			onFail = { handleError(it) },
			onSuccess = { viewModel.loadSimpleProfile() }
		)
		viewModel.onAsync(
			ZenriRaInfoState::connectManagerAsync,
			deliveryMode = uniqueOnly("connectManagerAsync"),
			onFail = { handleError(it) },
			onSuccess = {
				tracker.logTiara("홈_내정보_비즈니스프로필_관리자인증완료")
				toast(StringIds.home_biz_verfication_complete)
			}
		)
		viewModel.onAsync(
			ZenriRaInfoState::registrationUploadAsync,
			deliveryMode = uniqueOnly("registrationUploadAsync"),
			onFail = { handleError(it) },
			onSuccess = { showUploadResultDialog() }
		)
	}

	override fun onResume() {
		super.onResume()
		// Runs on every return to the foreground, including after the card-registration webview
		// from onRegisterCardClick closes, since that screen is not started for a result.
		viewModel.refresh()
	}

	/**
	 * Gateway code 60000 is handled like a completed disconnect and restarts navigation.
	 * IOException opens the network error screen, and anything else shows its message in an alert,
	 * an empty one if the message is null.
	 */
	internal fun handleError(exception: Throwable) {
		when {
			exception is GatewayException &&
					exception.code == 60000 -> restartAfterDisconnect()

			// 네트워크 확인
			exception is IOException -> startActivity(NetworkErrorActivity.newIntent(this))

			// 에러 얼럿
			else -> systemAlertDialog(this) { message(exception.message.orEmpty()) }.show()
		}
	}

	private fun dismissLoading() {
		// The isShowing check makes repeated "not loading" deliveries harmless.
		if (loadingDialog.isShowing) loadingDialog.dismissSafely()
	}

	private fun setupListeners() {
		loadingDialog = progressDialog()

		binding.disconnect.paint.isUnderlineText = true
		binding.toolbar.setNavigationOnClickListener { onBackClick() }
		binding.registerCardButton.setOnClickListener { onRegisterCardClick() }
		binding.changeBizEmail.setOnClickListener { onChangeEmailClick() }
		binding.uploadRegistration.setOnClickListener { onUploadRegistrationClick() }
	}

	private fun onBackClick() = finish()

	private fun onRegisterCardClick() {
		tracker.logTiara("홈_내정보_비즈니스프로필_결제수단등록")
		startActivity(
			IntentFactory.userawareWebview(
				this,
				toolbarStatus = DismissAction.GONE,
				url = config.zenriRaProcessBridgeUrl
			)
		)
	}

	private fun onChangeEmailClick() {
		tracker.logTiara("홈_내정보_업무용이메일변경")
		showChangeEmailDialog()
	}

	private fun onUploadRegistrationClick() {
		// Asks for a single image of any image type, and the result goes to onImagePicked.
		pickImageLauncher.launch(RequestFileOpenParam(MimeType(listOf("image/*")), FileOpenMode.SINGLE))
	}

	private fun onImagePicked(imageUris: List<Uri>?) {
		// A null or empty result, as when picking is cancelled, uploads nothing. Otherwise only
		// the first URI is used.
		imageUris?.firstOrNull()?.let { imageUri ->
			uploadRegistrationImage(imageUri)
		}
	}

	private fun restartAfterDisconnect() {
		toast(StringIds.home_biz_disconnected)
		// The when has no else, so it must cover every EntryPoint value, and a new value needs its
		// own tab here.
		val tab = when (args) {
			EntryPoint.HOME -> Navigation.HomeTab.Home()
			EntryPoint.BIZ_HOME -> Navigation.HomeTab.BizHome
			EntryPoint.NOTIFICATION -> Navigation.HomeTab.Order2
			EntryPoint.MY_INFO -> Navigation.HomeTab.MyInfo
		}
		startActivity(Navigation.restart(tab))
	}

	private fun renderProfile(profile: ZenriRa, isBizOneConnected: Boolean) {
		binding.corpName.text = profile.name

		@StringRes
		val status = when (profile.status) {
			ZenriRa.ProfileStatus.GUEST, ZenriRa.ProfileStatus.CREATED, ZenriRa.ProfileStatus.CONNECTED -> StringIds.home_biz_status_normal
			ZenriRa.ProfileStatus.BLOCKED -> StringIds.home_biz_status_suspended
		}
		binding.status.setText(status)

		val email = profile.email
		// The email row appears only for SIMPLE users with a non-blank email.
		if (profile.userType == ZenriRa.UserType.SIMPLE && !email.isNullOrBlank()) {
			binding.bizEmail.text = profile.email
			binding.bizEmailGroup.visibility = View.VISIBLE
		} else {
			binding.bizEmailGroup.visibility = View.GONE
		}

		// A null or blank pay type detail clears the text instead of leaving the previous value.
		binding.payType.text = profile.payTypeDetail.takeUnless { it.isNullOrBlank() } ?: ""

		@StringRes
		val accountType = when (profile.accountType) {
			ZenriRa.AccountType.SIMPLE -> StringIds.home_biz_personal
			ZenriRa.AccountType.MEMBER -> StringIds.home_biz_staff
			ZenriRa.AccountType.OPERATOR -> StringIds.home_biz_operation_manager
			ZenriRa.AccountType.MANAGER -> StringIds.home_biz_admin_officer
		}
		binding.accountType.setText(accountType)

		binding.generalUserInformGroup.visibility =
			if (profile.userType == ZenriRa.UserType.GENERAL) View.VISIBLE else View.GONE
	}

	/**
	 * Hides all four optional groups first, so a state change never leaves a stale group visible.
	 * At most one of them is shown again below.
	 */
	private fun renderConnectedProfile(zenriRa: ZenriRa, isBizOneConnected: Boolean, registrationNeeded: Boolean) {
		binding.registerCardGroup.visibility = View.GONE
		binding.connectManagerGroup.visibility = View.GONE
		binding.uploadRegistrationGroup.visibility = View.GONE
		binding.manageCardGroup.visibility = View.GONE

		// False only for a connected account that is neither MANAGER nor OPERATOR. For example, a
		// connected MEMBER gets the "disconnect all" wording, while a connected MANAGER gets the
		// profile-only wording.
		val disconnectProfile =
			!(zenriRa.accountType != ZenriRa.AccountType.MANAGER &&
					zenriRa.accountType != ZenriRa.AccountType.OPERATOR && isBizOneConnected)

		binding.disconnect.visibility = View.VISIBLE
		binding.disconnect.text = if (disconnectProfile) {
			getString(StringIds.home_biz_disconnect_profile)
		} else {
			getString(StringIds.biz_profile_info_disconnect_all)
		}
		// The listener is replaced on each render and captures this render's disconnectProfile, so
		// the confirm text matches the button text.
		binding.disconnect.setThrottledOnClickListener {
			tracker.logTiara("홈_내정보_비즈니스프로필해지하기")
			val message = if (disconnectProfile) {
				getString(StringIds.home_biz_disconnect_confirm)
			} else {
				getString(StringIds.biz_profile_info_disconnect_all_confirm)
			}
			showDisconnectConfirmDialog(message) { viewModel.disconnect() }
		}

		// A pending registration upload takes precedence and skips the manager and card checks.
		if (registrationNeeded) {
			binding.uploadRegistrationGroup.visibility = View.VISIBLE
			return
		}

		// Members see only the disconnect control.
		if (zenriRa.accountType == ZenriRa.AccountType.MEMBER) return

		// A profile that is not connected gets the manager verification prompt first. Only a
		// connected corporate-card profile without a parent corp reaches the card branch, and any
		// other combination shows no extra group.
		when {
			// ✅ 관리자 인증하기
			zenriRa.connected.not() -> {
				binding.connectManagerGroup.visibility = View.VISIBLE
				// The description and its dot appear together, only while the pay type is
				// undetermined.
				binding.connectManagerDesc.visibility =
					if (zenriRa.isPayTypeNotDetermined()) View.VISIBLE else View.GONE
				binding.connectManagerDot.visibility =
					if (zenriRa.isPayTypeNotDetermined()) View.VISIBLE else View.GONE
				binding.connectManagerDesc.text = getString(StringIds.home_biz_admin_verification_desc)
				binding.connectManagerButton.text = getString(StringIds.home_biz_admin_verification)
				binding.connectManagerButton.setThrottledOnClickListener {
					viewModel.connectManager()
					tracker.logTiara("홈_내정보_비즈니스프로필_관리자인증클릭")
				}
			}
			// ✅ 카드등록 하는 화면
			zenriRa.payType == ZenriRa.PayType.CORPORATE_CARD && zenriRa.hasParentCorp.not() -> {
				// With zero registered cards the register group shows, and with one or more the
				// manage group shows.
				if (zenriRa.numOfRegisteredCard == 0) {
					binding.registerCardGroup.visibility = View.VISIBLE
				} else {
					// ✅ 카드관리
					binding.manageCardGroup.visibility = View.VISIBLE
				}
			}
		}
	}

	/**
	 * Reuses the connect-manager group as the connect prompt. Unlike the GENERAL path,
	 * disconnecting here calls the view model directly, with no confirm dialog.
	 */
	private fun renderBizOneConnection(isBizOneConnected: Boolean) {
		binding.registerCardGroup.visibility = View.GONE
		binding.uploadRegistrationGroup.visibility = View.GONE
		binding.manageCardGroup.visibility = View.GONE

		binding.connectManagerGroup.visibility = if (isBizOneConnected.not()) View.VISIBLE else View.GONE
		binding.disconnect.visibility = if (isBizOneConnected) View.VISIBLE else View.GONE

		if (isBizOneConnected.not()) {
			binding.connectManagerDesc.text = getString(StringIds.biz_profile_info_connect_description)
			binding.connectManagerButton.text = getString(StringIds.biz_profile_info_connect_account)
			binding.connectManagerButton.setThrottledOnClickListener {
				// Opened for a result so that onConnectBizOneResult can reload once the webview
				// closes.
				connectBizOneLauncher.launch(
					IntentFactory.userawareWebview(
						this,
						toolbarStatus = DismissAction.GONE,
						url = config.bizOneJoinUrl
					)
				)
				tracker.logTiara("홈_내정보_비즈통합계정연결클릭")
			}
		} else {
			binding.disconnect.text = getString(StringIds.biz_profile_info_disconnect_account)
			binding.disconnect.setThrottledOnClickListener {
				tracker.logTiara("홈_내정보_비즈통합계정탈퇴클릭")
				viewModel.disconnectBizOne()
			}
		}
	}

	private fun showLoading() {
		// Guarded so a second "loading" delivery does not call show on a dialog that is already
		// showing.
		if (loadingDialog.isShowing.not()) loadingDialog.show()
	}

	private fun showUploadResultDialog() = standardDialog {
		title(StringIds.home_biz_attach_complete_title)
		message(StringIds.home_biz_attach_complete_message)
		positiveButton { text(StringIds.base_confirm) }
	}.show()

	private fun showDisconnectConfirmDialog(message: String, onSubmitClick: () -> Unit) {
		standardDialog {
			this.message(message)
			positiveButton {
				text(StringIds.base_confirm)
				// The confirm button runs the caller's action, and cancel only closes the dialog.
				onClick { onSubmitClick() }
			}
			negativeButton { text(StringIds.base_cancel) }
		}.show()
	}

	private fun showChangeEmailDialog() {
		standardDialog {
			val dialogBinding =
				ZenriRaInfoChangeEmailBinding.inflate(
					LayoutInflater.from(this@ZenriRaInfoActivity.toMaterialContext())
				)

			title(StringIds.home_biz_profile_info_change_email_title)
			customView(dialogBinding.root)

			positiveButton {
				text(StringIds.base_main_change)
				// Starts disabled, and the text watcher below enables it once the field holds
				// non-blank text.
				enabled(false)
				// Sends the field text as typed, untrimmed, so leading and trailing spaces reach
				// the view model.
				onClick { viewModel.updateEmail(dialogBinding.vwTieDirect.text.toString()) }
			}
			negativeButton { text(StringIds.base_cancel) }

			// With cancelable false, only the two buttons close the dialog.
			cancelable(false)

			dialogBinding.vwTieDirect.apply {
				requestFocus()
				showIme()
				addTextChangedListener(object : TextWatcher {
					override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

					override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

					// 입력값이 있을 때만 확인 버튼 활성화
					override fun afterTextChanged(s: Editable?) {
						// Blank input, such as only spaces, keeps the change button disabled.
						this@standardDialog.positiveButtonEnabled(!s.isNullOrBlank())
					}
				})
			}
		}.show()
	}

	private fun uploadRegistrationImage(fileUri: Uri) = viewModel.uploadRegistrationImage(fileUri)

	private fun onConnectBizOneResult(activityResult: ActivityResult) {
		// Reloads whatever the result code is, because closing the join webview gives no reliable
		// outcome here.
		viewModel.refresh(true)
	}

	/**
	 * Left empty because every view update goes through the onEach and onAsync subscriptions set
	 * up in onCreate.
	 */
	override fun invalidate() {
	}
}
