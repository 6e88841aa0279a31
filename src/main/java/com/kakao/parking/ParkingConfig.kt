package com.kakao.parking

import com.kakao.taxi.R

/**
 * Texts of the older parking plugin's on-site screens: the label of the on-site pick guide banner
 * and the guide's pages (a title, its text and an optional image each).
 */
object ParkingConfig {

    /** One page of the on-site pick guide. */
    data class OnSitePickGuide(val title: CharSequence, val description: CharSequence, val image: String? = null)

    private val guideSteps = listOf(
        R.string.parking_onsite_guide_title_1 to R.string.parking_onsite_guide_1,
        R.string.parking_onsite_guide_title_2 to R.string.parking_onsite_guide_2,
        R.string.parking_onsite_guide_title_3 to R.string.parking_onsite_guide_3,
        R.string.parking_onsite_guide_title_4 to R.string.parking_onsite_guide_4,
        R.string.parking_onsite_guide_title_5 to R.string.parking_onsite_guide_5,
    )

    val onSitePickGuideButtonText: CharSequence
        get() = AppContextHolder.getApplicationContext().getText(R.string.parking_onsite_guide_button)

    val onSitePickGuide: List<OnSitePickGuide>
        get() {
            val context = AppContextHolder.getApplicationContext()
            return guideSteps.map { (title, body) -> OnSitePickGuide(context.getText(title), context.getText(body)) }
        }
}
