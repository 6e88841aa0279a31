package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene
import resources.StringResources

internal object CatalogErrorHandler : suspend (CallScene) -> Unit {
    override suspend fun invoke(state: CallScene) {
        // Other scenes are ignored; an empty product list is logged apart from every other catalog
        // failure.
        if (state is CallScene.CatalogFail) {
            if (state.messageId == StringResources.splyt_error_empty_product_list) {
                CallAnalytics.PlaceTiara.catalogEmpty(state.pickUpPlace)
            } else {
                CallAnalytics.PlaceTiara.catalogSystemError(state.pickUpPlace)
            }
        }
    }
}
