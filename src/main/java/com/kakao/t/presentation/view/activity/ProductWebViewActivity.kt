/*
 * Opens a product page in a user-aware web view, taking it from the intent's URL or from the
 * catalog category that matches the intent's category id or product code. onCreate adds lifecycle
 * helpers by product code and shows a vertical popup for the category. loadInitialPage loads a
 * direct URL when one exists, or else the category's landing URL with any query appended, and
 * closes the screen when nothing usable is found or the lookup fails.
 */
package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import com.kakao.platform.presentation.view.activity.UserAwareWebViewActivity
import app.api6.VerticalPopupNavigator
import app.koin.KoinHost
import app.rx.IntentExtras
import com.kakao.t.kit.catalog.repository.CatalogRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject

class ProductWebViewActivity : UserAwareWebViewActivity(), KoinHost {
    private val catalogRepository: CatalogRepository by inject()
    private val popupManagerLazy = inject<VerticalPopupNavigator>()
    private val popupManager
        get() = popupManagerLazy.value

    private val Intent.productCode by IntentExtras.string()
    private val Intent.query by IntentExtras.string()
    private val Intent.categoryId by IntentExtras.int()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rail and bus products get location access and screen capture reporting, flights get only
        // location access, and other codes get neither.
        intent?.let {
            it.productCode?.let { productCode ->
                when (productCode) {
                    "KORAIL", "BUSTAGO" -> {
                        lifecycle.addObserver(LocationAccessRequester())
                        // Tell the page when a screen capture is detected
                        lifecycle.addObserver(ScreenCaptureDetector(this) { getFragment()?.evaluateJavascript("didCaptured();", null) })
                    }

                    "FLIGHT" -> lifecycle.addObserver(LocationAccessRequester())
                }
            }
        }

        intent?.let { popupManager.showVerticalPopup(this, it.categoryId) }
    }

    override fun loadInitialPage() {
        // A direct URL takes precedence, and the catalog is not consulted at all.
        getUrl()?.let {
            loadUrl(it)
            return
        }

        val productCode = intent.productCode ?: run {
            finish()
            return
        }
        val categoryId = intent.categoryId

        val cachedCategories = catalogRepository.cachedCategories().toObservable()
        // A failed load falls back to the cache. Both sources reach switchOnNext at once, so a
        // cached list shows only if it emits before the loaded source replaces it;
        // distinctUntilChanged drops an identical repeat, so the page may load once or twice.
        val loadedCategories = catalogRepository.categories(false).onErrorResumeNext(catalogRepository.cachedCategories()).toObservable()

        // Cached categories first, then the loaded ones
        Observable.switchOnNext(Observable.just(cachedCategories, loadedCategories))
            .distinctUntilChanged()
            .subscribeBy(
                onError = {

                    finish()
                },
                onNext = { categories ->

                    val category = categories.find { it.id == categoryId || it.code == productCode }
                    val landingTypeInfo = category?.landing_type_info
                    when (landingTypeInfo) {
                        // Closes when no category matches by id or code, or the first match has no
                        // landing info.
                        null -> finish()
                        else -> {
                            // A missing no_title counts as false, so the title shows unless it is
                            // explicitly true.
                            updateToolbar(landingTypeInfo.no_title != true, landingTypeInfo.title)

                            val landingPageUrl = landingTypeInfo.url
                            // The query is appended as is: landing URL "A" with query "?x=1" loads
                            // "A?x=1".
                            loadUrl(if (intent.query != null) {
                                "$landingPageUrl${intent.query}"
                            } else {
                                landingPageUrl
                            })
                        }
                    }
                }
            )
            .bind()
    }

    companion object
}
