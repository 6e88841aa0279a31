/*
 * Converts home-sheet response objects from the data layer into domain models through extension
 * functions. The pass list is mapped one element at a time. The promotion, pass-support and alert
 * payloads may be absent, so each one either becomes null or leaves its field null. String fields
 * that name enum constants fall back to a default instead of throwing.
 */
package com.brisavik.newbike.data.model.mapper

import app.usecase5.HomePass
import app.usecase5.HomePass.PassInformation
import app.usecase5.HomePass.Promotion
import com.brisavik.newbike.data.model.HomePassSupportVO
import com.brisavik.newbike.data.model.HomePassVO
import com.brisavik.newbike.data.model.HomePassVO.PassInformationVO
import com.brisavik.newbike.data.model.HomePassVO.PromotionVO
import com.brisavik.newbike.data.model.HomeSheetAlertVO
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.PassType

/**
 * Passes keep their response order, and a missing promotion stays null.
 */
fun HomePassVO.toHomePass() = HomePass(
    passList = this.data.map { it.toPassInformation() },
    promotion = this.promotion?.toProMotion()
)

fun PassInformationVO.toPassInformation() = PassInformation(
    passId = this.id,
    iconUrl = this.icon_image_url,
    passName = this.name,
    recommendMessage =recommend
)

fun PromotionVO.toProMotion() = Promotion(
    name = this.name,
    description = this.description
)

/**
 * Returns null when pass_support is absent. The type is matched against PassType names ignoring
 * case, so "basic" would match a BASIC constant, and an unmatched or null type gives null.
 */
fun HomePassSupportVO.toHomePassSupport(): HomePassSupport? {
    return this.pass_support?.let {
        HomePassSupport(
            passId = it.pass_id,
            supportType = it.support_type,
            message = it.message,
            iconUrl = it.icon_img_url,
            passName = it.pass_name,
            passType = it.type?.let { type ->
                PassType.values().firstOrNull { passType ->
                    passType.name.equals(type, ignoreCase = true)
                }
            },
            remainCount = it.remain_count,
            border = it.border,
            landingPageType = it.landing_page_type?.let { type ->
                try {
                    // valueOf needs the exact constant name, so a differently cased or unknown
                    // string throws and ends up as UNKNOWN, unlike the case-insensitive PassType
                    // lookup above.
                    HomePassSupport.LandingPageType.valueOf(type)
                } catch (e: IllegalArgumentException) {
                    HomePassSupport.LandingPageType.UNKNOWN
                }
            } ?: HomePassSupport.LandingPageType.UNKNOWN
        )
    }
}

/**
 * Returns null when home_alert is absent, and the alert type string is passed through unchecked.
 */
fun HomeSheetAlertVO.toHomeSheetAlert(): HomeSheetAlert? {
    return this.home_alert?.let {
        HomeSheetAlert(
            iconUrl = it.icon_img_url,
            mainTitle = it.main_title,
            subTitle =it.sub_title,
            landingUrl =it.landing_url,
            type = it.type
        )
    }
}
