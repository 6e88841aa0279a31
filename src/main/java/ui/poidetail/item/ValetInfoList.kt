/*
 * Adds the valet sections of a place-detail screen to a lazy list, reading everything from one
 * CompositePoiValetInfo. It emits a top spacer, then price and operating-time tables when they
 * have rows. Next come either the drop-off and pick-up places with their photos or, only when no
 * drop-offs exist, a single location line. Each section ends in its own 28dp spacer, so spacing
 * appears and disappears with the section. Taps on drop-off photos go back to the caller through
 * onClickReviewImage.
 */
package ui.poidetail.item

import app.design.typography.neutral2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.navi.resources.CompositeStringIds
import app.di6.NaviIcons
import app.resources7.NaviVerticalStringIds
import app.text.styled.singleClickable
import coil.compose.AsyncImage
import poidetail.item.common.TitleAndDesc
import poidetail.item.common.TitleAndTableListView
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet.CompositePoiValetInfo

/**
 * Works only as a LazyListScope extension: it calls item() rather than drawing, so the caller must
 * invoke it inside a LazyColumn or LazyRow builder.
 */
fun LazyListScope.CompositeValetInfoList(state: CompositePoiValetInfo, onClickReviewImage: (List<String>, position: Int) -> Unit) {
    // Every item here uses a fixed string key, and keys must be unique within one lazy list, so
    // adding this list twice to the same LazyColumn would clash.
    item(key = "발레 정보") {
        Spacer(modifier = Modifier.height(28.dp))
    }
    // A section with no rows emits no item at all, so its key and trailing spacer are both absent.
    if (state.priceInfo.isNotEmpty()) {
        item(key = "발레 요금정보") {
            // The Column bundles the table with the 28dp gap below it, so removing the section
            // also removes its spacing.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                TitleAndTableListView(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_valet_price_info_title),
                    tables = state.priceInfo
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
    if (state.operatingTime.isNotEmpty()) {
        item(key = "발레 운영시간") {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                TitleAndTableListView(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_operating_time_title),
                    tables = state.operatingTime
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
    // The drop-off block and the plain location block exclude each other: location shows only when
    // dropOffs is null or empty and location is non-null.
    if (!state.dropOffs.isNullOrEmpty()) {
        item(key = "발레 맡길장소/찾을장소") {
            val titleParkingZone = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_valet_valet_zone)
            val titleBeupDirection = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_valet_pick_up_place)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Without separate pick-up places, one title covers both drop-off and pick-up
                val title = if (state.pickUps.isNullOrEmpty()) {
                    "$titleParkingZone/$titleBeupDirection"
                } else {
                    titleParkingZone
                }
                // The heading is hidden from accessibility services; screen readers hear the title
                // through each drop-off entry's description instead, as set below.
                Text(
                    modifier = Modifier.clearAndSetSemantics {  },
                    text = title,
                    style = TypographyTokens.body1Bold
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Each drop-off shows its location text followed by all of its photos, in list
                // order.
                state.dropOffs.forEach { info ->
                    Text(
                        modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = "$title, ${info.detailLocation}" },
                        text = info.detailLocation,
                        style = TypographyTokens.body2Regular,
                        color = neutral2)
                    // A null image list skips the photos, while the location text still shows.
                    info.images?.forEachIndexed { index, imageLink ->
                        Spacer(modifier = Modifier.height(8.dp))
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(220.dp)
                                .clearAndSetSemantics {
                                    // The description holds the photo count and a one-based
                                    // position; for three photos, index 1 is announced with 3 and
                                    // 2.
                                    contentDescription = "맡길장소 찾을장소 사진, ${info.images.size} 개 중 ${index + 1} 번째"
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Placeholder and error use the same icon, so a loading photo and a
                            // failed one look alike. Crop fills the fixed 220dp-high box.
                            AsyncImage(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(4.dp))
                                    .singleClickable { onClickReviewImage(info.images, index) },
                                model = imageLink,
                                placeholder = painterResource(id = NaviIcons.navi_no_parking),
                                error = painterResource(id = NaviIcons.navi_no_parking),
                                contentScale = ContentScale.Crop,
                                contentDescription = null
                            )
                        }
                    }
                }
                // This block is reached only when pick-ups exist, which is also when the combined
                // title above was shortened to the zone title alone.
                if (!state.pickUps.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = titleBeupDirection,
                        style = TypographyTokens.body1Bold
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // Pick-up rows keep default semantics, unlike drop-off rows, so their text is
                    // read as shown.
                    state.pickUps.forEach { info ->
                        Text(
                            text = info.detailLocation,
                            style = TypographyTokens.body2Regular,
                            color = neutral2)
                        // Pick-up photos have no click handler, and every one shares the same
                        // fixed content description, with no count or position.
                        info.images?.forEach { imageLink ->
                            Spacer(modifier = Modifier.height(8.dp))
                            Column(
                                modifier = Modifier.fillMaxWidth().height(220.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                AsyncImage(
                                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)),
                                    model = imageLink,
                                    placeholder = painterResource(id = NaviIcons.navi_no_parking),
                                    error = painterResource(id = NaviIcons.navi_no_parking),
                                    contentScale = ContentScale.Crop,
                                    contentDescription = stringResource(id = CompositeStringIds.composite_content_description_valet_pickup)
                                )
                            }
                        }
                    }
                }
                // Sits inside the padded Column, so it closes the drop-off and pick-up block
                // whether or not the pick-up part was shown.
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    } else if (state.location != null) {
        // Fallback when there are no drop-off places: the location string is shown with a title.
        item(key = "발레존 위치") {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                TitleAndDesc(
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_valet_location_title),
                    desc = state.location
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}

/**
 * Wraps the list in the theme and a LazyColumn, since CompositeValetInfoList can only be called
 * from a lazy list builder. Which sections appear depends on the default values of
 * CompositePoiValetInfo. The click callback ignores its arguments.
 */
@Preview
@Composable
internal fun PreviewCompositeValetInfoItem() {
    TDesignTheme {
        LazyColumn {
            CompositeValetInfoList(
                state = CompositePoiValetInfo(),
                onClickReviewImage = { _, _ -> }
            )
        }
    }
}
