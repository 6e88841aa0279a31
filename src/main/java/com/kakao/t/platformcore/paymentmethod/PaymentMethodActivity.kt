/*
 * Shows the user's payment providers (T-point, card, phone, PayPal) as collapsible rows, each with
 * a one-line summary and an expandable detail panel. The view model supplies the screen state, the
 * provider data and one-off events through observers, and the activity binds them into the views.
 * At most one row is expanded at a time: selectMethod toggles selectedType, and showSelectedMethod
 * re-applies visibility, arrow rotation and tint to match it, animated or not. Connect, disconnect
 * and PIN actions start other screens through result launchers, and most of those results trigger
 * a reload or refetch in the view model.
 */
package com.kakao.t.platformcore.paymentmethod

import app.config.ServerUrls
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import androidx.transition.Scene
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import animation.ExpandTransition
import base.ui.BaseActivity
import coil.load
import com.airbnb.lottie.LottieAnimationView
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.platformcore.paymentmethod.PaymentMethodViewModel.SearchResultState
import com.squareup.phrase.Phrase
import com.squareup.picasso.Picasso
import app.util.toast
import databinding.ActivityPaymentMethodBinding
import databinding.ItemPaymentCardBinding
import app.koin4.KoinAware as DependencyComponent
import app.dialog.systemAlertDialog
import environment.isSdk
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.systemBarAndImeInsets
import app.ui.util.toast
import app.ui.util.underline
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.AnalyticsEvent
import com.kakao.t.library.analytics.TiaraLogger.logTiara
import analytics2.logTiara
import navigation.ExternalIntents
import app.identity.CardDetail as PaypalRegisterContract
import app.identity.PinContract as PinPaymentContract
import app.identity.PinAction
import app.identity.PrilaZaResult as PinResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment4.PaymentProviders
import com.kakao.taxi.R

/**
 * 결제 수단 관리 화면. 여러 결제 수단에 대한 상태와 결제 수단 정보를 보여준다.
 */
internal class PaymentMethodActivity : BaseActivity(), PageViewTrackable, DependencyComponent {
    override val screenName: String = "결제수단관리"

    private val logger: AnalyticsAdapter by inject()
    internal val viewModel: PaymentMethodViewModel by viewModel()
    /**
     * Injected with the isSdk() qualifier and passed to both T-point account intents.
     */
    private val isSdkMode: Boolean by inject(isSdk())

    private val payerInfo by inject<ServerUrls>()

    /**
     * Lazy because binding must be inflated first. The keys are the four selectable types; NONE is
     * absent from this and the three maps below, so selecting NONE collapses every row.
     */
    private val itemLayouts: Map<PaymentMethodType, ConstraintLayout> by lazy {
        mapOf(
            PaymentMethodType.TPOINT to binding.itemTpoint,
            PaymentMethodType.CARD to binding.itemCard,
            PaymentMethodType.PHONE to binding.itemPhone,
            PaymentMethodType.PAYPAL to binding.itemPaypal
        )
    }
    private val detailLayouts: Map<PaymentMethodType, ConstraintLayout> by lazy {
        mapOf(
            PaymentMethodType.TPOINT to binding.vwDetailTpoint,
            PaymentMethodType.CARD to binding.vwDetailCard,
            PaymentMethodType.PHONE to binding.vwDetailPhone,
            PaymentMethodType.PAYPAL to binding.vwDetailPaypal
        )
    }
    private val arrowIcons: Map<PaymentMethodType, ImageView> by lazy {
        mapOf(
            PaymentMethodType.TPOINT to binding.ivArrowTpoint,
            PaymentMethodType.CARD to binding.ivArrowCard,
            PaymentMethodType.PHONE to binding.ivArrowPhone,
            PaymentMethodType.PAYPAL to binding.ivArrowPaypal
        )
    }

    /**
     * Summary text views, hidden only for the expanded row so its detail panel replaces the
     * one-line summary.
     */
    private val shortInfoViews: Map<PaymentMethodType, TextView> by lazy {
        mapOf(
            PaymentMethodType.TPOINT to binding.tvTpointShortInfo,
            PaymentMethodType.CARD to binding.tvCardShortInfo,
            PaymentMethodType.PHONE to binding.tvPhoneShortInfo,
            PaymentMethodType.PAYPAL to binding.tvPaypalShortInfo
        )
    }
    /**
     * Only one of these three groups is visible at a time, chosen by the targetScreen observer.
     */
    private val contentGroups: List<ViewGroup> by lazy {
        listOf(
            binding.content,
            binding.retry.root,
            binding.loading.root
        )
    }

    /**
     * Tint for the arrow of the expanded row; inactiveColor below tints every other arrow.
     */
    private val activeColor: Int by lazy {
        ContextCompat.getColor(this, R.color.neutral4)
    }

    private val inactiveColor: Int by lazy {
        ContextCompat.getColor(this, R.color.neutral1)
    }

    private var progressDialog: Dialog? = null
    /**
     * Stays null until content has been laid out once; onCreate fills it with each row's top
     * coordinate.
     */
    private var itemTops: Map<PaymentMethodType, Int>? = null
    /**
     * Throws if read before that first layout pass has recorded the row tops.
     */
    internal val containerTop: Map<PaymentMethodType, Int> get() = itemTops ?: throw UninitializedPropertyAccessException("containerTop")

    /**
     * Only a true result invalidates the PayPal data; a cancelled registration changes nothing.
     */
    private val paypalLauncher = registerForActivityResult(PaypalRegisterContract()) { registered ->
        if (registered) viewModel.invalidatePaypal()
    }

    /**
     * The PIN reset result is ignored; the screen does not refresh after it.
     */
    private val lockPasswordLauncher = registerForActivityResult(PinPaymentContract()) { }

    /**
     * Shows a confirmation only for a successful PIN setup; other results are dropped silently.
     */
    private val pinSetupLauncher = registerForActivityResult(PinPaymentContract()) { result ->
        if (result is PinResult.Success) {
            toast(R.string.pin_setting_success_msg)
        }
    }

    /**
     * 200 ms expand animation used when a row is toggled; the listener receives the activity so it
     * can adjust scrolling around the transition.
     */
    private val transitionSet: TransitionSet by lazy {
        TransitionSet().apply {
            addTransition(ExpandTransition())
            setDuration(200L)
            addListener(TransitionScrollRestorer(this@PaymentMethodActivity))
        }
    }

    /**
     * NONE means every row is collapsed. Tapping the expanded row again returns to NONE.
     */
    internal var selectedType = PaymentMethodType.NONE

    private val loadingAnimation: LottieAnimationView by lazy { binding.loading.ivProgress }

    /** T포인트 계좌 연결/해지 화면 런처, 돌아오면 다시 불러온다 */
    private val tpointLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.reload() }

    /**
     * The result itself is ignored; after any return from the pay screen the method list is
     * fetched again.
     */
    private val payIntentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.fetchMethods()
    }

    /**
     * First touched by setContentView in onCreate, so every lazy view map above resolves against
     * this same inflated layout.
     */
    internal val binding: ActivityPaymentMethodBinding by lazy {
        ActivityPaymentMethodBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the layout checks and listeners below, which all read views from
        // binding.
        setContentView(binding.root)

        binding.btnSetLockPassword.text =
            binding.btnSetLockPassword.text.underline()

        binding.content.apply {
            // 컨텐츠가 배치된 뒤 각 항목의 top 을 기록
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                itemTops = itemLayouts.mapValues { it.value.top }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed right away so the tops are captured once, on the first layout,
                        // and later relayouts do not overwrite them.
                        v.removeOnLayoutChangeListener(this)

                        itemTops = itemLayouts.mapValues { it.value.top }
                    }
                })
            }
        }

        setupListeners()
        observeViewModel()
        // 최초 실행화면 index 설정
        if (savedInstanceState == null) selectMethod(getTypeFromIntent())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so results from other screens show up here as
        // well as through the launchers.
        viewModel.reloadIfNeeded()
        viewModel.fetchPinInformation()
        // Re-applies the current selection without animation so the views match selectedType after
        // returning.
        showSelectedMethod(selectedType, false)
    }

    private fun selectMethod(type: PaymentMethodType) {
        // Toggle: with CARD expanded, tapping CARD gives NONE and tapping PHONE gives PHONE.
        selectedType = if (type == selectedType) PaymentMethodType.NONE else type
        showSelectedMethod(selectedType, true)
    }


    private fun showSelectedMethod(type: PaymentMethodType, transit: Boolean) {

        // Deferred so it can either run directly or serve as the enter action of an animated
        // scene.
        val update = {
            /* item details*/
            detailLayouts.forEach {
                it.value.isVisible = it.key == type
            }
            /* short info, hidden for the selected item */
            shortInfoViews.forEach {
                it.value.isVisible = it.key != type
            }
            /* arrow icons */
            arrowIcons.forEach {
                // A 180 degree rotation flips the arrow of the expanded row; every other arrow
                // returns to 0.
                it.value.rotation = if (it.key == type) 180f else 0f
                ImageViewCompat.setImageTintList(it.value, ColorStateList.valueOf(if (it.key == type) activeColor else inactiveColor))
            }
        }

        // Types that map to no PaymentProviders.PaymentMethodType2 skip the rebind. So does a null provider list
        // before the first load; only the visibility update runs.
        val paymentType = type.type
        if (paymentType != null) viewModel.paymentProviders.value?.let {
            bindProvider(it, paymentType)
        }

        if (transit) {
            // TransitionManager records the container's current state, runs update as the scene's
            // enter action, then animates the changed bounds with transitionSet.
            TransitionManager.go(Scene(binding.vgItemContainer).apply { setEnterAction(update) }, transitionSet)
        } else update.invoke()
    }

    private fun observeViewModel() {
        viewModel.targetScreen.observe(this, Observer { state ->
            val target = when (state) {
                SearchResultState.CONTENT -> binding.content
                SearchResultState.LOADING -> binding.loading.root
                SearchResultState.ERROR -> binding.retry.root
                else -> return@Observer
            }
            contentGroups.forEach { group: ViewGroup ->
                group.isGone = group != target
            }
            when (state) {
                SearchResultState.CONTENT -> {
                    loadingAnimation.pauseAnimation()
                    // Re-applies the selection once content becomes visible, without animation.
                    showSelectedMethod(selectedType, false)
                }
                SearchResultState.LOADING -> {
                    loadingAnimation.resumeAnimation()
                }
                SearchResultState.ERROR -> {
                    loadingAnimation.pauseAnimation()
                }
                else -> Unit
            }
        })

        viewModel.showLoading.observe(this, Observer { show ->
            if (show) {
                // A new dialog is created only when none is showing, so repeated true values do
                // not stack dialogs.
                if (progressDialog?.isShowing != true) {
                    progressDialog = progressDialog()
                    progressDialog?.show()
                }
            } else progressDialog?.dismiss()
        })

        // Every emission rebinds all rows, summaries and details alike.
        viewModel.paymentProviders.observe(this, Observer { providers ->
            bindProviders(providers)
        })

        viewModel.showToast.observe(this, Observer {
            when (it) {
                is PaymentMethodViewModel.ToastEvent.Res -> toast(this, it.id)
                is PaymentMethodViewModel.ToastEvent.Message -> toast(this, it.msg)
                PaymentMethodViewModel.ToastEvent.Base -> toast(this, R.string.base_error_common)
                else -> Unit
            }
        })
        // The launcher's callback refetches methods after the pay screen returns.
        viewModel.payIntent.observe(this, Observer {
            payIntentLauncher.launch(it)
        })
        viewModel.registerPhoneUri.observe(this, Observer {
            startActivity(ExternalIntents.phoneRegister(this, it))
        })

        viewModel.showGuide.observe(this, Observer {
            // Toggles the PIN reset guide, whose click starts the reset flow.
            binding.pinResetGuide.isVisible = it
        })
    }

    /* payment info. */
    private fun bindProviders(providers: PaymentProviders) {
        /* summary rows first, then the details of every provider */
        for (it in PaymentProviders.PaymentMethodType2.values()) {
            when (it) {
                PaymentProviders.PaymentMethodType2.TPOINT -> bindTpointSummary(providers.providers[it])
                PaymentProviders.PaymentMethodType2.CARD -> bindCardSummary(providers.providers[it])
                PaymentProviders.PaymentMethodType2.PHONE -> bindPhoneSummary(providers.providers[it])
                PaymentProviders.PaymentMethodType2.PAYPAL -> bindPaypalSummary(providers.providers[it])
                PaymentProviders.PaymentMethodType2.FAMILY_SHARE -> bindFamilyShareSummary(providers.providers[it])
                else -> Unit
            }

        }

        // Detail pass: bindProvider returns early for missing providers, so their detail views
        // keep earlier content.
        for (it in PaymentProviders.PaymentMethodType2.values()) {
            bindProvider(providers, it)
        }

    }

    /* updating */
    private fun bindProvider(providers: PaymentProviders, type: PaymentProviders.PaymentMethodType2) {
        // Shared by bindProviders and showSelectedMethod; missing types are skipped without
        // touching any view.
        val provider = providers.providers[type] ?: return
        when (type) {
            PaymentProviders.PaymentMethodType2.TPOINT -> bindTpointDetail(provider)
            PaymentProviders.PaymentMethodType2.CARD -> bindCardDetail(provider)
            PaymentProviders.PaymentMethodType2.PHONE -> bindPhoneDetail(provider)
            PaymentProviders.PaymentMethodType2.PAYPAL -> bindPaypalDetail(provider)
            PaymentProviders.PaymentMethodType2.FAMILY_SHARE -> bindFamilyShareDetail(provider)
            else -> Unit
        }
    }

    private fun bindFamilyShareSummary(provider: PaymentProviders.PaymentProvider?) {
    }

    private fun bindFamilyShareDetail(provider: PaymentProviders.PaymentProvider) {
    }

    private fun bindPhoneSummary(provider: PaymentProviders.PaymentProvider?) {
        binding.itemPhone.visibility = if (provider == null) View.GONE else View.VISIBLE
        if (provider == null) return
        // A linked provider is expected to have at least one method, and the first must be a
        // PhoneMethod; first() throws on an empty list and the cast throws on another type.
        val shortInfo = if (isLinked(provider)) {
            (provider.methods.first() as PaymentProviders.PaymentMethod2.PhoneMethod).number
        } else {
            ""
        }
        binding.tvPhoneShortInfo.text = shortInfo
    }

    private fun bindPhoneDetail(provider: PaymentProviders.PaymentProvider) {
        binding.grpDetailPhoneConnected.isVisible = isLinked(provider)
        // Exactly one of the connected and not-connected groups is visible.
        binding.grpDetailPhoneNotConnected.isGone = isLinked(provider)

        if (isLinked(provider)) {
            val phone = provider.methods.first() as PaymentProviders.PaymentMethod2.PhoneMethod
            binding.tvPhoneConnNumber.text = phone.number
        }
    }

    private fun bindCardSummary(provider: PaymentProviders.PaymentProvider?) {
        binding.itemCard.visibility = if (provider == null) View.GONE else View.VISIBLE
        if (provider == null) return
        // With 0 methods the summary is empty, with 1 it is that card's name, and with 3 the
        // template gets the first card's name and rest = 2.
        val shortInfo = when (provider.methods.size) {
            0 -> ""
            1 -> provider.methods.first().name
            else -> Phrase.from(resources, R.string.home_payment_provider_card_info_template)
                .put("card_name", provider.methods.first().name)
                .put("rest", provider.methods.size - 1)
                .format()
        }
        binding.tvCardShortInfo.text = shortInfo
    }

    private fun bindCardDetail(provider: PaymentProviders.PaymentProvider) {
        binding.grpDetailCardConnected.isVisible = isLinked(provider)
        binding.grpDetailCardNotConnected.isVisible = !isLinked(provider)

        // This listener replaces the one from setupListeners on every bind. An INACTIVE provider
        // opens the unlock screen without logging; any other status opens the connect screen and
        // logs the click.
        if (provider.status == PaymentProviders.PaymentProvider.ProviderStatus.INACTIVE) {
            binding.btnCardConn.setThrottledOnClickListener {
                viewModel.requestKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayUnlock)
            }
        } else {
            binding.btnCardConn.setThrottledOnClickListener {
                logTypeClick("CARD")
                viewModel.requestKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)
            }
        }

        // Cleared before re-adding so repeated binds do not duplicate card rows.
        binding.vwCardCardContainer.removeAllViewsInLayout()
        // The empty placeholder appears only for a linked provider with no cards; an unlinked one
        // shows its not-connected group instead.
        binding.vwEmptyCard.isVisible = isLinked(provider) && provider.methods.isEmpty()

        provider.methods.map {
            // Every method of the card provider must be a KakaoPayCardMethod, or the cast throws.
            createCardView(it as PaymentProviders.PaymentMethod2.KakaoPayCardMethod, binding.vwCardCardContainer)
        }.forEach {
            binding.vwCardCardContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun createCardView(card: PaymentProviders.PaymentMethod2.KakaoPayCardMethod, parent: ViewGroup): View {
        // Inflated against parent for its layout params but not attached; bindCardDetail adds it
        // with match-parent width and wrap-content height.
        val cardView = ItemPaymentCardBinding.inflate(layoutInflater, parent, false)

        // Picasso loads asynchronously and shows the default card drawable if the load fails.
        Picasso.get().load(card.imgUrl)
            .error(R.drawable.img_18_small_card_default)
            .into(cardView.ivCard)

        cardView.tvCard.text = card.name

        return cardView.root
    }

    private fun bindTpointSummary(provider: PaymentProviders.PaymentProvider?) {
        binding.itemTpoint.isVisible = provider != null
        if (provider == null) return
        // Same precondition as the phone summary: a linked provider's first method must be a
        // TPointMethod.
        val shortInfo = if (isLinked(provider)) {
            (provider.methods.first() as PaymentProviders.PaymentMethod2.TPointMethod).bankAccount
        } else {
            ""
        }
        binding.tvTpointShortInfo.text = shortInfo
    }

    private fun bindTpointDetail(provider: PaymentProviders.PaymentProvider) {
        binding.grpDetailTpointConnected.isVisible = isLinked(provider)
        binding.grpDetailTpointNotConnected.isGone = isLinked(provider)

        if (isLinked(provider)) {
            val tpoint = provider.methods.first() as PaymentProviders.PaymentMethod2.TPointMethod
            binding.tvTpointConnNumber.text = tpoint.bankAccount

            // Coil loads the bank image asynchronously, falling back to the default bank drawable
            // on error.
            binding.ivTpointIcon.load(tpoint.imgUrl) {
                error(R.drawable.img_48_bank_default)
            }
        }
    }


    private fun bindPaypalSummary(provider: PaymentProviders.PaymentProvider?) {
        binding.itemPaypal.isVisible = provider != null
        if (provider == null) return
        // A linked provider's first method must be a PayPalMethod; the summary shows its email.
        val shortInfo = if (isLinked(provider)) {
            (provider.methods.first() as PaymentProviders.PaymentMethod2.PayPalMethod).email
        } else {
            ""
        }
        binding.tvPaypalShortInfo.text = shortInfo
    }

    private fun bindPaypalDetail(provider: PaymentProviders.PaymentProvider) {
        binding.grpDetailPaypalConnected.isVisible = isLinked(provider)
        binding.grpDetailPaypalNotConnected.isGone = isLinked(provider)

        if (isLinked(provider)) {

            val paypal = provider.methods.first() as PaymentProviders.PaymentMethod2.PayPalMethod

            binding.tvPaypalConnEmail.text = paypal.email
        }
    }


    /**
     * Only LINKED counts as connected; INACTIVE and any other status show the not-connected views.
     */
    private fun isLinked(status: PaymentProviders.PaymentProvider): Boolean {
        return status.status == PaymentProviders.PaymentProvider.ProviderStatus.LINKED
    }

    private fun setupListeners() {
        // Draws edge to edge; the insets listener below pads the root by the system bar and IME
        // top and bottom while keeping the existing side padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.activityRoot) { v, insets ->
            val bars = insets.systemBarAndImeInsets
            v.setPadding(v.paddingLeft, bars.top, v.paddingRight, bars.bottom)
            insets
        }
        // Finishes directly when up navigation is not handled.
        binding.toolbar.setNavigationOnClickListener { if (!onSupportNavigateUp()) finish() }

        binding.pinResetGuide.setThrottledOnClickListener { lockPasswordLauncher.launch(PinAction.PinReset) }
        // Each row's click toggles its own type through selectMethod.
        binding.itemTpoint.setThrottledOnClickListener { selectMethod(PaymentMethodType.TPOINT) }
        binding.itemCard.setThrottledOnClickListener { selectMethod(PaymentMethodType.CARD) }
        binding.itemPhone.setThrottledOnClickListener { selectMethod(PaymentMethodType.PHONE) }
        binding.itemPaypal.setThrottledOnClickListener { selectMethod(PaymentMethodType.PAYPAL) }
        binding.btnTpointConn.setThrottledOnClickListener {
            logTypeClick("TPOINT")
            // Returning from either T-point screen triggers viewModel.reload through
            // tpointLauncher.
            tpointLauncher.launch(ExternalIntents.tPointAccountConnect(this, isSdkMode, payerInfo))
        }

        binding.btnTpointDisconn.setThrottledOnClickListener {
            tpointLauncher.launch(ExternalIntents.tPointAccountDisconnect(this, isSdkMode, payerInfo))
        }

        // Initial handler only; bindCardDetail replaces it once card data arrives.
        binding.btnCardConn.setThrottledOnClickListener {
            logTypeClick("CARD")
            viewModel.requestKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)
        }
        binding.btnCardAdd.setThrottledOnClickListener {
            logTypeClick("CARD")
            viewModel.requestKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayRegister)
        }

        binding.btnCardDel.setThrottledOnClickListener {
            viewModel.requestKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayCardDelete)
        }

        binding.btnPhoneDisconn.setThrottledOnClickListener {
            // Phone and PayPal disconnects both ask for confirmation in a dialog before acting.
            systemAlertDialog(this, PhoneDeleteDialogConfig(this)).show()
        }

        binding.btnPhoneConn.setThrottledOnClickListener {
            logTypeClick("PHONE")
            viewModel.registerPhone()
        }

        binding.btnPayaplDisconn.setThrottledOnClickListener {
            systemAlertDialog(this, PaypalUnregisterDialogConfig(this)).show()
        }

        binding.btnPaypalConn.setThrottledOnClickListener {
            logTypeClick("PAYPAL")
            paypalLauncher.launch(Unit)
        }

        binding.btnSetLockPassword.setThrottledOnClickListener {
            logTiara(logger, "결제수단관리_결제비밀번호설정")
            pinSetupLauncher.launch(PinAction.PinSetting())
        }

        // Retry is reached from the ERROR state and reloads everything.
        binding.retry.tvRetry.setThrottledOnClickListener { viewModel.reload() }

    }

    private fun logTypeClick(type: String) {
        // Every connect or add click logs one event name and tells the types apart by the type
        // property.
        logger.logTiara(AnalyticsEvent.NewTiaraEvent("결제수단관리_결제수단등록및추가", customProps = mapOf("type" to type)))
    }

    private fun getTypeFromIntent(): PaymentMethodType {
        val data = intent.data
        // The URI query parameter takes precedence; the "type" extra is read only when there is no
        // URI or it has no such parameter.
        val queryName = data?.getQueryParameter("type") ?: intent.extras?.getString("type")
        // Matching is exact and case-sensitive: "card" or a missing value gives NONE, which leaves
        // every row collapsed.
        return when (queryName) {
            "PAYPAL" -> PaymentMethodType.PAYPAL
            "TPOINT" -> PaymentMethodType.TPOINT
            "CARD" -> PaymentMethodType.CARD
            "PHONE" -> PaymentMethodType.PHONE
            else -> PaymentMethodType.NONE
        }
    }
}
