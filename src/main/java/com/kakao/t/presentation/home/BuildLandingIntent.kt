/*
 * Builds the navigation effect for a display category that opens in a product webview, using the
 * title, URL and title flag from its landingTypeInfo.
 */
package com.kakao.t.presentation.home

import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect
import app.displaycategory.DisplayCategory
import app.identity.DismissAction
import app.navigation.Navigation
import app.navigation.ProductWebviewArgs

private suspend fun DisplayCategory.buildLandingIntent(viewModel: CategoryViewModel): CategoryEffect.NavigateToCategory {
    // A null landingTypeInfo throws IllegalStateException; a noTitle of true hides the toolbar
    // (GONE), while false or null shows a close button.
    val intent = landingTypeInfo?.let {
        Navigation.productWebview(
            viewModel.context,
            ProductWebviewArgs(
                code,
                null,
                it.title,
                if (it.noTitle == true) DismissAction.GONE else DismissAction.CLOSE_BUTTON,
                id
            ),
            it.url
        )
    } ?: error("plugin not exist for $code")
    return CategoryEffect.NavigateToCategory(if (!agreed) code else null, listOf(intent))
}
