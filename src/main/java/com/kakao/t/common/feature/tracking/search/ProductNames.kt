package com.kakao.t.common.feature.tracking.search

import app.endpoint.PluginRegistry
import com.kakao.t.plugin.VerticalPlugin
import org.koin.core.context.GlobalContext

/**
 * The name logged for a product: the name of the plugin registered under that product code, or
 * the code itself when no plugin has it (or the plugin table is not up).
 */
fun getProductNameByCode(productCode: String): String {
    val table = GlobalContext.getOrNull()?.getOrNull<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)
    return table?.get(productCode)?.name ?: productCode
}
