/*
 * Renders TitleSection once with a fixed place title and two short sub texts.
 */
package sharing.carlist

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object TitleSectionLambdas {
    internal var `lambda-1` = @Composable {
        TitleSection(
            titleText = "미사그랑파사쥬(힐스테이트미사역) 12-1BL 지하3층",
            subTextList = listOf("도보 약 10분", "500m"),
        )
    }
}
