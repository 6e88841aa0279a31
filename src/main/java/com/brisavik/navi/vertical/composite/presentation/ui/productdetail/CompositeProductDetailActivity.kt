/*
 * Shows the composite product detail screen by reading the launch extras into
 * ProductDetailViewModel and rendering CompositeProductRoute with that view model and the injected
 * ScreenEventSender. newIntent writes the same keys that onCreate reads, so callers should build
 * intents through it. The package id and vertical code are both required, and an intent lacking
 * either leads to moveToMainScreen instead of loading data. Each resume sends a page view, and
 * each pause sends a usage event with the elapsed time.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.analytics3.ScreenEventSender
import app.design.typography.TDesignTheme
import composite.productdetail.CompositeProductRoute
import composite.productdetail.ProductDetailViewModel
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class CompositeProductDetailActivity : CompositeBaseActivity() {
    /**
     * Shared by the Compose route and onPause, so UI events and the screen duration both go
     * through the same sender.
     */
    private val usageTracker: ScreenEventSender by inject()

    override val viewModel: ProductDetailViewModel by viewModel()

    private fun initUI() {
        setComposeContent {
            TDesignTheme {
                CompositeProductRoute(
                    productDetailViewModel = viewModel,
                    tracker = usageTracker,
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()

        // The origin screen is optional; the typed getParcelable overload exists only from API 33,
        // so older versions fall back to the untyped call.
        intent.extras?.let {
            val fromPage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(POI_DETAIL_INPUT_FROM_PAGE, NavDestination::class.java)
            } else {
                it.getParcelable<NavDestination>(POI_DETAIL_INPUT_FROM_PAGE)
            }

            fromPage?.let { viewModel.setFromPage(it) }
        }

        intent.getStringExtra(PRODUCT_DETAIL_PLACE_ID)?.let {
            viewModel.setPlaceId(it)
        }

        intent.getStringExtra(PRODUCT_DETAIL_REF)?.let {
            viewModel.setRef(ref = it)
        }

        val packageId = intent.getStringExtra(PACKAGE_ID)
        val verticalCode = intent.getStringExtra(VERTICAL_CODE)

        // newIntent always writes both values from non-null parameters, so the else branch is
        // reached only for intents built without newIntent.
        if (packageId != null && verticalCode != null) {
            viewModel.setInitData(
                id = packageId,
                code = verticalCode
            )
        } else {
            moveToMainScreen()
        }
    }

    /**
     * The duration comes from getElapsedTime, and an event is sent on every pause, not once per
     * activity.
     */
    override fun onPause() {
        super.onPause()
        usageTracker.sendUsageEvent(
            compositeScreen = ScreenEventSender.Screen.PRODUCT_DETAIL,
            duration = getElapsedTime(),
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.sendPageView()
    }

    companion object {
        private const val PACKAGE_ID = "packageId"
        private const val VERTICAL_CODE = "verticalCode"
        private const val PRODUCT_DETAIL_PLACE_ID = "product_detail_place_id"

        private const val POI_DETAIL_INPUT_FROM_PAGE = "poi_detail_input_from_page"
        private const val PRODUCT_DETAIL_REF = "key_product_detail_ref"

        fun newIntent(
            context: Context,
            placeId: String?,
            packageId: String,
            verticalCode: String,
            fromPage: NavDestination?,
            ref: String?,
        ): Intent {
            return Intent(
                context,
                CompositeProductDetailActivity::class.java
            ).apply {
                putExtra(PACKAGE_ID, packageId)
                putExtra(VERTICAL_CODE, verticalCode)
                putExtra(POI_DETAIL_INPUT_FROM_PAGE, fromPage)
                // Place id and ref are added only when non-null, so onCreate skips the matching
                // setters when they are absent; fromPage is written even when null.
                placeId?.let { putExtra(PRODUCT_DETAIL_PLACE_ID, it) }
                ref?.let { putExtra(PRODUCT_DETAIL_REF, it) }
            }
        }
    }
}
