/*
 * Adapts the view model's catalog refresh handler into a function value that takes the failed
 * catalog scene.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class CatalogRefreshRef(
    private val viewModel: CallViewModel,
) : (MapScene.CatalogFail) -> Unit {
    override fun invoke(catalogFail: MapScene.CatalogFail) =
        viewModel.onCatalogRefreshClick(catalogFail)

}
