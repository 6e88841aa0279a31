package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

/**
 * Accepts only a CatalogFail scene, which it passes to onCatalogRefreshClick.
 */
private class CatalogRefreshRef(
    private val viewModel: CallViewModel,
) : (CallScene.CatalogFail) -> Unit {
    override fun invoke(p1: CallScene.CatalogFail) =
        viewModel.onCatalogRefreshClick(p1)

}
