package composite.productdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.productdetail.ProductDetailUiState
import app.productdetail.ProductDetailUiState.DetailProductInfo
import app.resources7.NaviVerticalStringIds
import app.ui.components.ExpandableInfos

@Composable
private fun ProductInfoItem(product: ProductDetailUiState, onReviewClick: () -> Unit) {
  PoiNameText(poiName = product.poiName)

  ProductNameText(productName = product.productName)

  PriceInfo(
    price = product.price,
    discountRatio = product.discountRatio,
    finalPrice = product.finalPrice,
  )

  ReviewInfo(
    reviewScore = product.reviewScore,
    reviewCount = product.reviewCount,
    onReviewClick = onReviewClick,
  )

  DescriptionText(text = product.productDescription)
}

@Composable
private fun ProductImagesItem(product: ProductDetailUiState) {
  ImageGallery(images = product.images)
}

@Composable
private fun UsageInfoItem(product: ProductDetailUiState, onUsageInfoExpandedChange: (Boolean) -> Unit) {
  // Fixed 14dp gap above the usage section.
  Spacer(modifier = Modifier.height(14.dp))
  // No expanded value is passed, so ExpandableInfos uses its own default; toggles are only
  // reported to the caller.
  ExpandableInfos(
    title = stringResource(NaviVerticalStringIds.navi_vertical_composite_product_usage_info),
    content = product.usageInfo,
    showDivider = true,
    onExpandedChange = onUsageInfoExpandedChange,
  )
}

@Composable
private fun DetailProductInfoRow(detailProductInfos: DetailProductInfo) {
  // Expansion is driven by the model's expanded flag; the empty trailing lambda discards
  // callbacks, so the row changes only when the model does.
  ExpandableInfos(
    title = detailProductInfos.title,
    content = detailProductInfos.description,
    expanded = detailProductInfos.expanded,
    showDivider = detailProductInfos.showDivider,
    ) {}
}
