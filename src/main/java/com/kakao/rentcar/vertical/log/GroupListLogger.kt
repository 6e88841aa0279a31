/*
 * Builds one Tiara event per group-list tap and hands it to the AnalyticsAdapter that Koin
 * supplies. Each event carries the model, region and first tag as custom props, with no metas and
 * no page name.
 */
package com.kakao.rentcar.vertical.log

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.vertical.VerticalKoinComponent
import org.koin.core.component.inject

/**
 * Logs the taps on the older car group list (presentation.inbooking.selectcar) to Tiara, with the
 * same "렌터카_" prefix and section as VerticalTracking.
 */
object GroupListLogger : VerticalKoinComponent {

    /**
     * Koin resolves this lazily on first access, so the adapter only has to be registered by the
     * first click.
     */
    private val tiaraService: AnalyticsAdapter by inject()

    /**
     * A model with no first tag is sent with an empty tag string instead of dropping the key. The
     * region goes in its AppsFlyer logging form.
     */
    fun clickGroupListItem(modelName: String, region: Region, firstTag: Inventory.CarModel.Tag?) {
        tiaraService.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "렌터카_그룹리스트_차량클릭",
                customProps = mapOf(
                    "model" to modelName,
                    "region" to region.toAppsFlyerLoggingString(),
                    "tag" to (firstTag?.name ?: "")
                ),
                eventMetas = emptyMap(),
                customPageName = null,
                sectionName = "렌터카"
            )
        )
    }
}
