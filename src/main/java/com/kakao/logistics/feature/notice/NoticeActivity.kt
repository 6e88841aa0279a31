/*
 * Opens a web notice page chosen by an enum sent through the intent. onCreate parses the type,
 * installs a fragment factory that builds the web fragment with the URL from buildUrl, and only
 * then calls super.onCreate. A loaded page makes the view model record the product notice as read,
 * and a network error shows an alert that finishes the activity on dismiss. A bad type shows an
 * error toast and finishes at once.
 */
package com.kakao.logistics.feature.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.airbnb.mvrx.viewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.config.ServerUrls
import app.databinding5.NoticeBinding
import app.dialog.systemAlertDialog
import app.ext2.showCommonErrorToast
import org.koin.android.ext.android.get
import app.resources8.StringIds
import app.ui.util.getSystemBarAndImeInsets
import app.notice.viewmodel.NoticeViewModel

class NoticeActivity : LogisticsBaseMavericksActivity() {
    private val binding by lazy { NoticeBinding.inflate(layoutInflater) }
    val viewModel: NoticeViewModel by viewModel()

    /**
     * Only changes the quick product notice URL, and is false when the extra is absent.
     */
    private val isBiz by lazy {
        intent.getBooleanExtra(EXTRA_IS_BIZ, false)
    }

    /**
     * Null when the extra is absent; onCreate treats that the same as an unknown name.
     */
    private val noticeTypeName by lazy {
        intent.getStringExtra(EXTRA_NOTICE_TYPE)
    }

    private fun initView() {
        // Pads the root top and bottom by the combined system bar and IME insets, e.g. top 24 and
        // bottom 300 with the keyboard open; the insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBar = insets.getSystemBarAndImeInsets().bottom
            val statusBar = insets.getSystemBarAndImeInsets().top
            v.updatePadding(top = statusBar, bottom = systemBar)
            insets
        }
    }

    private val environment: ServerUrls by lazy {
        get()
    }

    private fun buildUrl(noticeType: NoticeType): String {
        return when (noticeType) {
            // Business users get the query appended, e.g. serviceWebviewDomain +
            // "/quick/metters.html?noti=1"; others get the bare path.
            NoticeType.QUICK_PRODUCT_NOTICE -> StringBuilder().apply {
                append(environment.serviceWebviewDomain + "/quick/metters.html")
                if (isBiz) {
                    append("?noti=1")
                }
            }.toString()

            // The loading option guide uses a fixed host for each target instead of
            // serviceWebviewDomain.
            NoticeType.LOADING_OPTION_NOTICE -> when (environment.target) {
                ServerUrls.Environment2.ALPHA -> "https://alpha.quick-web.example/standalones/guides/loading-options"
                ServerUrls.Environment2.SANDBOX -> "https://sandbox.quick-web.example/standalones/guides/loading-options"
                ServerUrls.Environment2.PRODUCTION -> "https://quick-web.example/standalones/guides/loading-options"
            }

            NoticeType.CONV_PRODUCT_CAUTION_NOTICE -> environment.serviceWebviewDomain + "/quick/convenience-store/metters/?path=metters"
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra falls back to an empty name; valueOf throws IllegalArgumentException for
        // any name that is not a constant, and both cases end in the catch.
        val noticeType = try {
            NoticeType.valueOf(noticeTypeName ?: "")
        } catch (e: Exception) {
            // An activity must always call through to super.onCreate, also when it closes at once.
            super.onCreate(savedInstanceState)
            showCommonErrorToast(this, e)
            finish()
            return
        }

        // Set before super.onCreate so that fragments the manager recreates on restore are also
        // built here, with the callbacks and the URL.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return if (className == UserAwareWebViewFragment::class.java.name) {
                    UserAwareWebViewFragment(
                        onPageLoaded = {
                            viewModel.setReadProductNotice()
                        },
                        onNetworkError = {
                            // Network failure: tell the user, then close on dismiss
                            systemAlertDialog {
                                message(StringIds.base_network_exception_common)
                                positiveButton {
                                    text(StringIds.base_confirm)
                                }
                                onDismiss {
                                    finish()
                                }
                            }.show()
                        }
                    ).apply {
                        // The URL is computed once for each fragment this factory creates, from
                        // the type parsed above.
                        load(buildUrl(noticeType), false)
                    }
                } else super.instantiate(classLoader, className)
            }
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    /**
     * Sent as its name string by createIntent; onCreate maps it back with valueOf.
     */
    enum class NoticeType {
        /**
         * 퀵 상품/서비스 안내
         */
        QUICK_PRODUCT_NOTICE,

        /**
         * 상하차 옵션 안내
         */
        LOADING_OPTION_NOTICE,

        /**
         * 편의점 상품 유의사항 안내
         */
        CONV_PRODUCT_CAUTION_NOTICE
    }

    companion object {
        private const val EXTRA_IS_BIZ = "isBiz"
        private const val EXTRA_NOTICE_TYPE = "noticeType"

        fun createIntent(
            context: Context,
            isBiz: Boolean,
            noticeType: NoticeType
        ) = Intent(context, NoticeActivity::class.java)
            .putExtra(EXTRA_IS_BIZ, isBiz)
            .putExtra(EXTRA_NOTICE_TYPE, noticeType.name)
    }
}
