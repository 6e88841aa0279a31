package model

import app.map.model.MapItem
import app.map4.MapPlaceInfo

/**
 * The ordered item card of the order detail map status list: item name, payment method, price
 * in won and the safe-delivery flag.
 */
data class SelectedItem(
    val selectedItemName: String,
    val paymentMethod: String,
    val price: Int,
    val isSafe: Boolean,
    override val mapPlaceInfo: MapPlaceInfo = MapPlaceInfo(name = "SelectedItem", x = 0, y = 0),
) : MapItem()
