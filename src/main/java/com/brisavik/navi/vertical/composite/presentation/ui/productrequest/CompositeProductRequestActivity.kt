/*
 * Collects a product request for a location: onCreate reads the coordinate, address and optional
 * POI extras and hands them to ProductRequestViewModel.initData, while the Compose screen drives
 * the request. observeEvent listens to the view model's uiEvent stream and, on Completed, returns
 * RESULT_OK to the caller and closes. Each resume sends a page view.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.productrequest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.design.typography.TDesignTheme
import app.logging.AppLogger
import app.productrequest.ui.CompositeProductRequestScreen
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import geo.Wgs84Coordinate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompositeProductRequestActivity : CompositeBaseActivity() {

    override val viewModel: ProductRequestViewModel by viewModel()

    private fun initUI() {
        setComposeContent {
            TDesignTheme {
                CompositeProductRequestScreen(viewModel = viewModel)
                observeEvent()
            }
        }
    }

    /**
     * Collection runs in the LaunchedEffect scope keyed on Unit, so it starts once when first
     * composed and is cancelled when the composable leaves the composition.
     */
    @Composable
    fun observeEvent(){
        LaunchedEffect(Unit) {
          viewModel.uiEvent.onEach {
            when (it) {
                is ProductRequestViewModel.ProductRequestUiEvent.Completed -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
          }.launchIn(this)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getDoubleExtra returns the 0.0 default when a key is missing, so a latitude or longitude
        // of exactly 0.0 is treated like an absent value, as is a null or empty address.
        val latitude = intent.getDoubleExtra(LATITUDE, 0.0)
        val longitude = intent.getDoubleExtra(LONGITUDE, 0.0)
        val address = intent.getStringExtra(ADDRESS) ?: ""
        if (latitude == 0.0 || longitude == 0.0 || address.isEmpty()) {
            finish()
        }

        // The POI id arrives as a string and is parsed to Long; "12345" becomes 12345L, while a
        // non-numeric value such as "abc" throws, is logged and yields null.
        val poiId = try {
            intent.getStringExtra(POI_ID)?.toLong() ?: null
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }

        val poiName = intent.getStringExtra(POI_NAME)

        initUI()
        viewModel.initData(
            coord = Wgs84Coordinate(
                latitude = latitude,
                longitude = longitude
            ),
            address = address,
            poiId = poiId,
            poiName = poiName,
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.sendPageView()
    }

    companion object {
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val ADDRESS = "address"
        private const val POI_ID = "poiId"
        private const val POI_NAME = "poiName"
        private const val POI_DETAIL_INPUT_FROM_PAGE = "product_request_from_page"

        fun newIntent(
            context: Context,
            wgs84: Wgs84Coordinate,
            address: String?,
            poiId: String?,
            poiName: String?,
            fromPage: NavDestination?,
        ): Intent {
            return Intent(context, CompositeProductRequestActivity::class.java).apply {
                // Coordinates are written as doubles to match getDoubleExtra in onCreate; a null
                // address here is read back there as an empty string.
                putExtra(LATITUDE, wgs84.latitude)
                putExtra(LONGITUDE, wgs84.longitude)
                putExtra(ADDRESS, address)
                putExtra(POI_ID, poiId)
                putExtra(POI_NAME, poiName)
                putExtra(POI_DETAIL_INPUT_FROM_PAGE, fromPage)
            }
        }
    }
}
