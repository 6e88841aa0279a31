package com.kakao.logistics.feature.order.items

import android.os.Parcelable
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import com.kakao.logistics.domain.model.order.ProductType
import kotlinx.parcelize.Parcelize
import orderitem.OrderItemFromView

/**
 * Arguments of OrderItemDialogFragment, as OrderItemDialogFragment.create packs them.
 */
@Parcelize
data class OrderItemDialogArgs(
    val homeNavigateOption: HomeNavigateOption?,
    val enableSafeDelivery: Boolean,
    val defaultProductType: ProductType?,
    val isAbleToChangeProductSize: Boolean,
    val orderItemFromView: OrderItemFromView,
    val orderItemCreateOption: OrderItemCreateOption,
    val itemsRequestParams: ItemsRequestParams,
    val preloadData: OrderItemDialogPreloadData,
    val tempOrderId: String?
) : Parcelable

/**
 * Mavericks arguments of the order item dialog's view model.
 */
@Parcelize
data class OrderItemDialogParams(
    val isBiz: Boolean,
    val tempOrderId: String?
) : Parcelable
