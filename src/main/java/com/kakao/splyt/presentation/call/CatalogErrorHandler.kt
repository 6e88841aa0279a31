/*
 * Reports catalog failures to TelveLin.PlaceTiara. The empty-product-list message is logged as
 * catalogEmpty and any other message as catalogSystemError, while scenes that are not CatalogFail
 * are ignored.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import resources.StringResources

internal object CatalogErrorHandler : suspend (MapScene) -> Unit {
    override suspend fun invoke(state: MapScene) {
        if (state is MapScene.CatalogFail) {
            if (state.messageId == StringResources.splyt_error_empty_product_list) {
                TelveLin.PlaceTiara.catalogEmpty(state.pickUpPlace)
            } else {
                TelveLin.PlaceTiara.catalogSystemError(state.pickUpPlace)
            }
        }
    }
}
