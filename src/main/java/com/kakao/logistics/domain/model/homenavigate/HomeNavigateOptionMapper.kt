/*
 * Maps quick-item types, raw key strings and home banners to HomeNavigateOption values by checking
 * keys for fixed substrings. Both key-based mappers test the five predicates in the same order, so
 * a key containing several markers resolves to the first match.
 */
package com.kakao.logistics.domain.model.homenavigate

import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.homebanner.HomeQuickItem

/**
 * Each predicate treats a null key as no match instead of throwing.
 */
private fun isSafeQuick(key: String?): Boolean {
    return key?.contains("safe_quick") ?: false
}

private fun isDelivery(key: String?): Boolean {
    return key?.contains("delivery") ?: false
}

private fun isQuickExpress(key: String?): Boolean {
    return key?.contains("quick_express") ?: false
}

private fun isQuickEconomy(key: String?): Boolean {
    return key?.contains("quick_economy") ?: false
}

private fun isLargeQuick(key: String?): Boolean {
    return key?.contains("large_quick") ?: false
}

/**
 * Only SEND maps to Send; every other type becomes Receive.
 */
fun HomeQuickItem.Type.toHomeNavigateOption(): HomeNavigateOption = when (this) {
    HomeQuickItem.Type.SEND -> HomeNavigateOption.Send
    else -> HomeNavigateOption.Receive
}

/**
 * Returns null when no marker matches; for example, "x_delivery" yields Delivery.
 */
fun String.toPortfolioHomeNavigateOption(): HomeNavigateOption.Portfolio? = when {
    isSafeQuick(this) -> HomeNavigateOption.SafeQuick(this)
    isDelivery(this) -> HomeNavigateOption.Delivery(this)
    isQuickExpress(this) -> HomeNavigateOption.QuickExpress(this)
    isQuickEconomy(this) -> HomeNavigateOption.QuickEconomy(this)
    isLargeQuick(this) -> HomeNavigateOption.LargeQuick(this)
    else -> null
}

fun HomeBanners.HomeBanner.toHomeNavigateOption(
    includePortfolio: Boolean,
): HomeNavigateOption = when {
    isSafeQuick(this.key) -> HomeNavigateOption.SafeQuick(this.key)
    isDelivery(this.key) -> HomeNavigateOption.Delivery(this.key)
    isQuickExpress(this.key) -> HomeNavigateOption.QuickExpress(this.key)
    isQuickEconomy(this.key) -> HomeNavigateOption.QuickEconomy(this.key)
    isLargeQuick(this.key) -> HomeNavigateOption.LargeQuick(this.key)
    // A key that matches no marker becomes a plain Portfolio only when includePortfolio is true;
    // otherwise the banner is treated as a Notice.
    includePortfolio -> HomeNavigateOption.Portfolio(this.key)
    else -> HomeNavigateOption.Notice
}
