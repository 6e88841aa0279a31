/*
 * Shows a list of extra agreements for the agreement type passed in the launch intent and lets the
 * user check them and submit. The view model fetches the agreements and posts them to the adapter,
 * and the adapter's check-state stream enables the submit button and keeps the "agree all" box in
 * sync. Submitting hands the checked items to the view model; on success the activity either
 * starts the queued next intents or returns a result to its caller, then finishes. A failed fetch
 * opens a dialog that offers a retry or leaves the screen.
 */
package com.kakao.platform.presentation.view.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import base.ui.BaseActivity
import base.ui.WebViewActivity
import com.kakao.platform.presentation.presenter.ExtraAgreementsViewModel
import com.kakao.platform.presentation.presenter.ExtraAgreementsViewModel.AgreementType
import ui.feature.common.agreement.list.adapter.AgreementsAdapter
import ui.feature.common.agreement.list.adapter.AgreementsAdapter.CheckState.ALL_CHECKED
import ui.feature.common.agreement.list.adapter.AgreementsAdapter.CheckState.REQUIRED_CHECKED
import app.koin4.KoinAware
import app.dialog.systemAlertDialog
import com.kakao.t.core.ui.navigation.Navigator
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import com.kakao.taxi.R
import com.kakao.t.home.view.databinding.HomeAgreementsBinding
import app.ui.util.toast
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ExtraAgreementsActivity : BaseActivity(), ScreenTrackable, KoinAware {

    private val adapter by lazy { AgreementsAdapter() }

    /**
     * The view model is built with the agreement type from the intent and a second dependency that
     * Koin resolves through get().
     */
    private val viewModel: ExtraAgreementsViewModel by viewModels {
        viewModelFactory { initializer { ExtraAgreementsViewModel(agreementType as AgreementType, get()) } }
    }
    /**
     * This is read lazily from the intent extra, so the first access must happen after the
     * activity has its intent. If the extra is absent, the activity finishes and the value becomes
     * Unit.
     */
    private val agreementType: Any by lazy {
        intent?.getSerializableExtra(AGREEMENT_TYPE_KEY)
            ?: run {
                finish()
                Unit
            }
    }
    private val analytics: AnalyticsAdapter by inject()
    /**
     * Check-state changes are moved onto this scheduler before they touch the submit button.
     */
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
    private val navigator: Navigator by inject { parametersOf(this) }
    /**
     * This is computed on each read: it is true only for a ShowingAt type whose screenName equals
     * SCREEN_AD_PRIVACY.
     */
    private val isAdPrivacy: Boolean
        get() = agreementType is AgreementType.ShowingAt
                && (agreementType as AgreementType.ShowingAt).screenName == SCREEN_AD_PRIVACY
    /**
     * Business agreements hide the "later" button, so the user can leave only through back
     * navigation.
     */
    private val isLaterVisible by lazy { agreementType !is AgreementType.Business }

    companion object {
        const val PRODUCT_CODE_FOR_BUSINESS = "BUSINESS"

        const val RESULT_PRODUCT_CODE = "product code"
        private const val EXTRA_NAME = "extra"
        private const val AGREEMENT_TYPE_KEY = "agreement_type"
        private const val NEXT_INTENTS_EXTRA_NAME = "next intents"
        private const val SCREEN_AD_PRIVACY = "AD_PRIVACY"
        fun newIntent(
            context: Context,
            extra: Boolean,
            agreementType: AgreementType,
            nextIntents: Array<Intent>? = null
        ): Intent {
            return Intent(context, ExtraAgreementsActivity::class.java)
                .putExtra(EXTRA_NAME, extra)
                .putExtra(AGREEMENT_TYPE_KEY, agreementType)
                .apply {
                    // The next-intents extra is written only when intents are supplied.
                    // onPostSuccess checks for this key to choose between starting those intents
                    // and setting a result.
                    nextIntents?.run {
                        putParcelableArrayListExtra(
                            NEXT_INTENTS_EXTRA_NAME,
                            ArrayList(nextIntents.toList())
                        )
                    }
                }
        }
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override val screenName: String
        get() = if (isAdPrivacy) "오퍼월_약관동의" else "약관동의"

    override fun onBackPressed() {
        // Business agreements call navigator.exit(), while every other type calls
        // navigator.close().
        if (agreementType is AgreementType.Business) navigator.exit() else navigator.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = HomeAgreementsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews(binding)
        // The subscriptions and observers are set up before the first fetch, so the fetched list
        // and any failure signal have a receiver.
        bindSubscriptions(binding)
        observeViewModel()
        viewModel.fetchAgreements()
    }

    private fun setupViews(binding: HomeAgreementsBinding) {
        binding.agreementsTitle.setText(R.string.home_agreement_need_additional)
        binding.later.isVisible = isLaterVisible
        binding.later.setOnClickListener {
            if (isAdPrivacy) analytics.logTiara("${screenName}_나중에하기")
            onBackPressed()
        }
        binding.list.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ExtraAgreementsActivity)
            adapter = this@ExtraAgreementsActivity.adapter
        }
        // Only the items the adapter reports as agreed go to the view model.
        binding.submit.setOnClickListener { viewModel.processAgree(adapter.getAgreed()) }
        binding.agreeAll.setOnClickListener {
            val isAllChecked = binding.agreeAll.isChecked
            // Checking the box checks every item. Unchecking it clears the items only when all of
            // them were checked, so a partial selection is left as it is when the box turns off.
            if (isAllChecked || !isAllChecked && adapter.areAllChecked()) {
                adapter.checkAll(isAllChecked)
            }
            if (isAllChecked) analytics.logTiara("모두약관동의")
        }
    }

    private fun observeViewModel() {
        viewModel.agreements.observe(this, Observer { adapter.setAgreements(it) })
        viewModel.onPostFailed.observe(
            this,
            Observer { toast(R.string.base_error_common) })
        viewModel.onPostSuccess.observe(this, Observer {
            if (isAdPrivacy) analytics.logTiara("${screenName}_완료")
            // The next intents are read only when the key is present. If the list is null, the
            // code falls back to the result branch.
            val intents = if (intent.hasExtra(NEXT_INTENTS_EXTRA_NAME)) {
                intent.getParcelableArrayListExtra<Intent>(NEXT_INTENTS_EXTRA_NAME)?.toTypedArray()
            } else null
            if (intents != null) {
                startActivities(intents)
            } else when (agreementType) {
                is AgreementType.Product -> setResult(
                    Activity.RESULT_OK, Intent().apply {
                        putExtra("data", true)
                        // The caller gets the product's verticalName under RESULT_PRODUCT_CODE,
                        // plus a true "data" flag.
                        putExtra(RESULT_PRODUCT_CODE, (agreementType as AgreementType.Product).verticalName)
                    }
                )
                else -> if (isAdPrivacy) setResult(Activity.RESULT_OK)
            }
            finish()
        })
        viewModel.onFetchFailed.observe(this, Observer {
            // The dialog cannot be cancelled, so the user must either retry the fetch or back out.
            systemAlertDialog {
                message(R.string.base_error_common)
                positiveButton {
                    text(R.string.base_confirm)
                    onClick {
                        dismiss()
                        viewModel.fetchAgreements()
                    }
                }
                negativeButton {
                    text(R.string.base_cancel)
                    onClick {
                        dismiss()
                        onBackPressed()
                    }
                }
                cancelable(false)
            }.show()
        })
    }

    private fun bindSubscriptions(binding: HomeAgreementsBinding) {
        // Submit is enabled only while the state is ALL_CHECKED or REQUIRED_CHECKED. For example,
        // REQUIRED_CHECKED, meaning the required items are checked and an optional one is not,
        // still enables it.
        adapter.checkedChanges().map { it in listOf(ALL_CHECKED, REQUIRED_CHECKED) }.observeOn(mainScheduler)
            .subscribe { binding.submit.isEnabled = it }.bind()
        // distinctUntilChanged stops the box from being set again when consecutive states map to
        // the same value.
        adapter.checkedChanges().map { it == ALL_CHECKED }.distinctUntilChanged().subscribe { binding.agreeAll.isChecked = it }.bind()
        // Each detail event carries a string that is parsed as a URI and opened in WebViewActivity
        // under a fixed title.
        adapter.detail().subscribe {
            val context: Context = this
            val uri = it.toUri()
            val extras = bundleOf("title" to getString(R.string.home_agreement_detail))
            val intent = Intent(context, WebViewActivity::class.java)
            // A non-activity context needs a new task to start an activity
            if (context is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(extras)
            intent.data = uri
            context.startActivity(intent)
        }.bind()
    }
}
