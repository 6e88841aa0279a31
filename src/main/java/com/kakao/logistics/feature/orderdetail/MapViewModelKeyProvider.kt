/*
 * Supplies the map view model class's fully qualified JVM name as its Mavericks key.
 */
package com.kakao.logistics.feature.orderdetail

import app.orderdetail.OrderDetailMapViewModel
import kotlin.reflect.KClass

internal class MapViewModelKeyProvider(private val viewModelClass: KClass<OrderDetailMapViewModel>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
