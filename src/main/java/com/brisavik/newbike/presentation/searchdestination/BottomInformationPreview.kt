/*
 * Renders BottomInformationSection in the Compose preview with fixed sample data.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.LocationInformation

@Preview
@Composable
fun BottomInformationPreview() {
    // The arguments are positional, so their order must match BottomInformationSection's parameter
    // list. Every callback is an empty lambda, so taps in the preview do nothing.
    BottomInformationSection(
        Brand("샘플", "SAMPLE", null, "CCNNNN", "", "", false, emptyList(), null, null, "샘플 앱"),
        null,
        null,
        LocationInformation("title", "subTitle"),
        false,
        null,
        true,
        ReturnZoneState.GuideType.NORMAL,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}
