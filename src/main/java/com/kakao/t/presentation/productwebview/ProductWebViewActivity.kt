/*
 * Opens a web view on a product landing page picked from the intent, either by category ID or by
 * product code, unless the configuration already names a first page. checkWebViewUrl looks up the
 * landing info in the category repository inside a coroutine. It sets the toolbar, may append the
 * intent's query and loads the URL, closing the activity on any failure other than cancellation.
 * Separately, onCreate attaches location and screen-capture hooks for some product codes and shows
 * a vertical popup for a category ID.
 */
package com.kakao.t.presentation.productwebview

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.api6.VerticalPopupNavigator
import app.category.CategoryRepository
import app.location5.LocationFlowSource
import app.rx.IntentExtras
import app.screencapture.setScreenCaptureDetector
import com.kakao.t.library.userawarewebview.UserAwareWebViewActivity
import com.kakao.t.util.LocationAccessRequester
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import uri.isSafeToAppend

/**
 * 상품 코드나 카테고리 ID로 상품 랜딩 페이지를 불러온다.
 */
class ProductWebViewActivity : UserAwareWebViewActivity() {

    /**
     * Resolved from the Koin scope on first use, under a lock.
     */
    private val categoryRepository: CategoryRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CategoryRepository>(CategoryRepository::class, null, null)
    }
    private val popupHelper: VerticalPopupNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<VerticalPopupNavigator>(VerticalPopupNavigator::class, null, null)
    }

    private val Intent.productCode by IntentExtras.string()
    private val Intent.query by IntentExtras.string()
    /**
     * Defaults to -1 when the extra is absent; only values above zero count as a category ID.
     */
    private val Intent.categoryId by IntentExtras.int(defaultValue = -1)

    private suspend fun loadLandingForCategory(categoryId: Int) {
        // checkNotNull throws when the category or its landing info is missing; checkWebViewUrl
        // catches this and finishes.
        val landingTypeInfo = checkNotNull(categoryRepository.findCategoryById(categoryId)?.landingTypeInfo)
        // The title shows unless noTitle is exactly true, so a null noTitle keeps it.
        updateToolbar(landingTypeInfo.noTitle != true, landingTypeInfo.title)
        var url = landingTypeInfo.url
        val query = intent.query
        // The query is appended as-is with no separator added, and only when isSafeToAppend
        // accepts it for this URL.
        if (query != null && Uri.parse(url).isSafeToAppend(query)) {
            url += query
        }
        load(url, true)
    }

    private suspend fun loadLandingForProductCode(productCode: String) {
        val landingTypeInfo = checkNotNull(
            categoryRepository.filterCategoryByCode(productCode)
                ?.firstOrNull { it.landingTypeInfo != null }?.landingTypeInfo
        )
        updateToolbar(landingTypeInfo.noTitle != true, landingTypeInfo.title)
        var url = landingTypeInfo.url
        val query = intent.query
        if (query != null && Uri.parse(url).isSafeToAppend(query)) {
            url += query
        }
        load(url, true)
    }

    override fun checkWebViewUrl() {
        // A preset first page wins and no lookup is done.
        if (config.firstPageUrl != null) {
            return
        }

        val productCode = intent.productCode
        val categoryId = intent.categoryId
        // A product code is required even for the category path; without one the activity closes.
        if (productCode == null) {
            finish()
            return
        }
        // Load landing page.
        lifecycleScope.launch {
            try {
                // A category ID takes precedence when both are given, so categoryId 5 loads by
                // category and ignores the product code.
                if (categoryId > 0) {
                    loadLandingForCategory(categoryId)
                } else {
                    loadLandingForProductCode(productCode)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val productCode = intent.productCode
        if (productCode != null) {
            when (productCode) {
                "KORAIL", "BUSTAGO" -> {
                    lifecycle.addObserver(
                            LocationAccessRequester(
                                    getKoinScope().get<Application>(Application::class, null, null),
                                    getKoinScope().get<LocationFlowSource>(LocationFlowSource::class, null, null)
                            )
                    )
                    setScreenCaptureDetector {
                        // Calls the page's didCaptured function when a capture is detected.
                        webViewFragment.evaluateSafely("didCaptured();")
                    }
                }
                "FLIGHT" -> {
                    lifecycle.addObserver(
                        LocationAccessRequester(
                            getKoinScope().get<Application>(Application::class, null, null),
                            getKoinScope().get<LocationFlowSource>(LocationFlowSource::class, null, null)
                        )
                    )
                }
            }
        }
        val categoryId = intent.categoryId
        // Shown whether or not a product code exists.
        if (categoryId > 0) {
            popupHelper.showVerticalPopup(this, categoryId)
        }
    }

    companion object
}
