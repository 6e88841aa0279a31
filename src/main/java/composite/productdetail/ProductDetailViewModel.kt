/*
 * Drives a product detail screen. setInitData stores the package id and vertical code, then
 * launches a fetch through the use case. A successful result is mapped into Compose-observable
 * uiState and followed by a page-view event; any failure shows an API error that finishes the
 * screen. The navigation methods read that state to choose a purchase or review destination and
 * send a tracking event. packageId and verticalCode are lateinit, so movePurchase and moveReview
 * need setInitData to have run first.
 */
package composite.productdetail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import app.agreement2.FetchCompositeProductDetailUseCase
import app.analytics3.ScreenEventSender
import app.productdetail.ProductDetailUiState
import app.purchase.Destination
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import data.preference.ToolTipPreferenceRepository
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import product.ui.mapper.toUiModel

class ProductDetailViewModel(
    private val preferenceManager: ToolTipPreferenceRepository,
    private val getCompositeProductDetailUseCase: FetchCompositeProductDetailUseCase,
    private val tracker: ScreenEventSender,
) : BaseViewModel() {
    fun setPlaceId(id: String) {
        placeId = id
    }

    fun setRef(ref: String) {
        referer = ref
    }

    /**
     * Reading either lateinit field before setInitData throws. Only sendPageView guards against
     * this.
     */
    private lateinit var packageId: String
    private lateinit var verticalCode: String
    private var placeId: String? = null

    /**
     * Backed by mutableStateOf so that replacing the state triggers recomposition. It keeps the
     * default ProductDetailUiState until a load succeeds.
     */
    var uiState: ProductDetailUiState by mutableStateOf(ProductDetailUiState())

    private var fromPage: NavDestination? = null

    private var referer: String? = null

    /**
     * Each call launches a new fetch, so calling it twice runs two coroutines, and whichever
     * finishes last sets uiState.
     */
    fun setInitData(id: String, code: String) {
        this.packageId = id
        this.verticalCode = code

        loadProductDetail()
    }

    /**
     * Both error paths show the error with isNeedFinish set to true and leave uiState unchanged.
     */
    private fun loadProductDetail() = viewModelScope.launch {
        getCompositeProductDetailUseCase(packageId, verticalCode).handleApi(
            onSuccess = {
                uiState = it.toUiModel()
                sendPageView()
            },
            onApiError = {
                showApiError(null, isNeedFinish = true)
                true
            },
            onError = {
                showApiError(null, isNeedFinish = true)
                true
            },
        )
    }

    fun movePurchase() {
        // A non-null parkingGarriVexItemId selects the parking purchase, which also carries
        // placeId (possibly null) and fromPage. Otherwise the generic purchase gets only the id
        // and code.
        if (uiState.parkingGarriVexItemId != null) {
            goToAnotherPage(
                page = Destination.ParkingGarriVexPurchase(
                    parkingLotId = placeId,
                    packageId = packageId,
                    verticalCode = verticalCode,
                    fromPage = fromPage
                ),
                isNeedFinishCurrentPage = false
            )
        } else {
            goToAnotherPage(
                page = Destination.Purchase(
                    productId = packageId,
                    verticalCode = verticalCode,
                ),
                isNeedFinishCurrentPage = false,
            )
        }

        // Sent after either navigation branch. A missing product name is sent as an empty string.
        tracker.sendEventMeta(
            compositeScreenEvent = ScreenEventSender.CompositeScreenEvent.ProductDetailEvent.ProductDetailUseButtonEvent,
            eventMeta = mapOf(
                "id" to packageId,
                "name" to (uiState.productName ?: "")
            )
        )
    }

    fun moveReview() {
        // A null name or review count is passed on as "" or 0.
        goToAnotherPage(
            page = Destination.Review(
                packageId = packageId,
                packageName = uiState.productName ?: "",
                reviewCount = uiState.reviewCount ?: 0,
                verticalCode = verticalCode,
            ),
            isNeedFinishCurrentPage = false,
        )
        tracker.sendEventMeta(
            compositeScreenEvent = ScreenEventSender.CompositeScreenEvent.ProductDetailEvent.ProductDetailReviewEvent,
            eventMeta = mapOf(
                "id" to packageId,
                "name" to (uiState.productName ?: "")
            )
        )
    }

    fun sendPageView() {
        // No page view is sent while the product name is null, for example before the load has
        // succeeded.
        val productName = uiState.productName ?: return
        // packageId is only available once setInitData has been called
        if (::packageId.isInitialized) {
            // The referer key is added only when referer is set. "home" gives {"referer" to
            // "home"}, and null gives an empty map.
            val refParams = referer?.let { mapOf("referer" to it) } ?: emptyMap()

            tracker.sendPageView(
                compositeScreen = ScreenEventSender.Screen.PRODUCT_DETAIL,
                pageMeta = mapOf(
                    "id" to packageId,
                    "name" to productName,
                ),
                customProps = refParams
            )
        }
    }

    fun setFromPage(page: NavDestination) {
        fromPage = page
    }
}
