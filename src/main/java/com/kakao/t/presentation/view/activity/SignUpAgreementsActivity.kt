/*
 * Shows the sign-up agreements list and sends the user onward with the agreements they checked.
 * The view model fetches the agreements, and the adapter displays them. The adapter's check-state
 * stream enables the submit button and keeps the agree-all checkbox in sync, while its detail
 * stream opens a web view. On submit, an analytics event is logged and the navigator receives the
 * checked agreements and the auth provider name from the launching intent. A failed fetch shows a
 * dialog where the user must either retry or leave.
 */
package com.kakao.t.presentation.view.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import base.ui.BaseActivity
import base.ui.WebViewActivity
import app.koin4.KoinAware
import app.dialog.systemAlertDialog
import com.kakao.t.core.ui.navigation.Navigator
import com.kakao.t.core.ui.navigation.destination.AgreementsNavigation
import com.kakao.t.home.view.databinding.HomeAgreementsBinding
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.kakao.t.library.analytics.TiaraLogger
import com.kakao.t.signup.viewmodel.AgreementsViewModel
import com.kakao.taxi.R
import common.extension.toUri
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ui.feature.common.agreement.list.adapter.AgreementsAdapter

class SignUpAgreementsActivity : BaseActivity(), KoinAware, ScreenTrackable {
    
    // 별거 안해... 이 activity의 화면 이름만, 타입만 지정해줌.
    override val screenName: String = "가입_약관동의"
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * The factory builds the view model by hand, passing it one dependency resolved from Koin
     * through get().
     */
    private val viewModel by viewModels<AgreementsViewModel> {
        viewModelFactory { initializer { AgreementsViewModel(get()) } }
    }
    private val adapter by lazy { AgreementsAdapter() }
    private val mainScheduler = AndroidSchedulers.mainThread()  // Rxjava, main
    private val analytics by inject<AnalyticsAdapter>()  // analytics
    /**
     * The navigator is resolved with this activity as its parameter, and the same instance serves
     * both navigateTo on submit and exit on back.
     */
    private val navigator: Navigator by inject { parametersOf(this) }  // 화면 이동내용

    // 화면 생성, log와  agreement란 리스트가 추가됨.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewBinding
        val binding = HomeAgreementsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.agreementsTitle.setText(R.string.home_agreement_title)
        binding.list.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@SignUpAgreementsActivity)
            adapter = this@SignUpAgreementsActivity.adapter
        }
        binding.submit.setOnClickListener {
            TiaraLogger.logTiara(analytics, "가입_약관동의완료")

            // 로그를 기록한 뒤, 동의한 약관과 intent의 authprovider name 정보를 가지고 다음 화면으로 이동한다.
            navigator.navigateTo(
                AgreementsNavigation(
                    agreements = adapter.getAgreed(),
                    authProviderName = intent.getStringExtra(EXTRA_AUTH_PROVIDER_NAME) ?: "kakao"
                )
            )
        }

        binding.agreeAll.setOnClickListener {

            // check여부를 가져와 상태변경 상태 확인
            val check = binding.agreeAll.isChecked
            // Checking the box checks every item. Unchecking it clears the items only when all of
            // them were checked. So with 3 of 3 checked, unchecking clears all three, while with 2
            // of 3 checked nothing changes.
            if (check || !check && adapter.areAllChecked()) {
                adapter.checkAll(check)
            }
            // The agree-all event is logged only when the box turns on, not when it turns off.
            if (check) {
                TiaraLogger.logTiara(analytics, "가입_모두약관동의")
            }
        }

        // 상태변경 수신
        bindSubscriptions(binding)

        observeAgreements()
        // The observers are attached in observeAgreements just above, before the first fetch is
        // started.
        viewModel.fetchAgreements()
    }

    override fun onBackPressed() {

        // Tells the navigator the flow is being left before the default back handling finishes the
        // activity.
        navigator.exit()
        super.onBackPressed()
    }

    // 체크 상태에 따라 가입 버튼과 전체동의 체크박스를 갱신하고, 약관 상세는 웹뷰로 연다.
    private fun bindSubscriptions(binding: HomeAgreementsBinding) {
        adapter.checkedChanges()
            .map {
                listOf(
                    AgreementsAdapter.CheckState.ALL_CHECKED,
                    AgreementsAdapter.CheckState.REQUIRED_CHECKED
                )
                    .contains(it)
            }
            .observeOn(mainScheduler)
            .subscribe {
                binding.submit.isEnabled = it
            }.bind()

        adapter.checkedChanges()
            .map { it == AgreementsAdapter.CheckState.ALL_CHECKED }
            .distinctUntilChanged()
            .subscribe {
                binding.agreeAll.isChecked = it
            }.bind()

        adapter.detail()
            .subscribe {
                // The context is this activity, so the Application check below yields 0 and no
                // task flag is added.
                val context: Context = this
                val uri = it.toUri()
                val bundle = bundleOf("title" to getString(R.string.home_agreement_detail))
                // Application context에서 시작할 때만 새 task로 띄운다.
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, WebViewActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                intent.putExtras(bundle)
                // The detail target is set as intent data only when toUri produced a value, and
                // the "title" extra is sent either way.
                if (uri != null) {
                    intent.data = uri
                }
                context.startActivity(intent)
            }.bind()
    }

    // 약관 목록을 adapter에 넘기고, 조회 실패 시 재시도/취소 다이얼로그를 띄운다.
    private fun observeAgreements() {
        viewModel.agreements
            .observe(this, Observer {
                adapter.setAgreements(it)
            })

        viewModel.onFetchFailed
            .observe(this, Observer {
                systemAlertDialog {
                    message(R.string.base_error_common)
                    positiveButton {
                        text(R.string.base_confirm)
                        onClick {
                            dismiss()
                            // Retrying starts a new fetch, and a further failure makes
                            // onFetchFailed show a fresh dialog.
                            viewModel.fetchAgreements()
                        }
                    }
                    negativeButton {
                        text(R.string.base_cancel)
                        onClick {
                            dismiss()
                            // Cancel goes through onBackPressed, so navigator.exit runs as it does
                            // on a normal back press.
                            onBackPressed()
                        }
                    }
                    // The dialog cannot be dismissed without choosing one of its two buttons.
                    cancelable(false)
                }.show()
            })
    }

    // 인증 제공자 이름을 intent로 넘기기 위한 키
    companion object {
        private const val EXTRA_AUTH_PROVIDER_NAME = "authprovider name"

        /**
         * Puts the provider name under the same key that the submit handler reads from the intent.
         */
        fun newIntent(context: Context, authProviderName: String): Intent {
            return Intent(context, SignUpAgreementsActivity::class.java)
                .putExtra(EXTRA_AUTH_PROVIDER_NAME, authProviderName)
        }
    }

}
