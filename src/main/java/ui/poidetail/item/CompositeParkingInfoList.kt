/*
 * Builds the parking section of a place-detail lazy list from one CompositePoiParkingInfo.
 * CompositeParkingInfo always adds a header item, then adds one keyed item for each non-empty
 * part, in a fixed order: parking pass, free-parking cards, price tables, operating hours, photos
 * and tags. Each part is drawn either by a composable in this file or by the shared common views.
 * User actions leave only through the callback parameters, so the file keeps no state of its own.
 * Every item ends with its own Spacer, so a skipped part also drops its gap.
 */
package ui.poidetail.item

import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary6
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Surface
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.design.typography.TypographyTokens
import app.design.typography.TDesignTheme
import app.resources7.DrawableRes
import com.kakao.taxi.R
import app.operatingtime.ParkingInfo.FreeParkingInfo
import app.logging.AppLogger
import app.text.styled.semanticsMerge
import app.ui.compose2.listenDragEvent
import app.ui.compose2.singleClickable
import app.review2.CompositePoiElectroInfo
import app.parking11.CompositePoiParkingInfo
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.getText
import poidetail.item.common.ImageListContent
import poidetail.item.common.TableView
import poidetail.item.common.TitleAndTableListView
import poidetail.item.common.TitleAndTags
import ui.model.TitleAndTable

/**
 * Must run inside a lazy list's content lambda. The string keys here must stay unique across that
 * whole list, because Compose rejects duplicate keys, so other sections in the same list cannot
 * reuse them. Each part only reads `state`; the five callbacks are handed unchanged to the views
 * that fire them.
 */
public fun LazyListScope.CompositeParkingInfo(
    state: CompositePoiParkingInfo,
    onClickFreeParkingIcon: () -> Unit,
    onClickFreeParkingMore: () -> Unit,
    onStartDragFreeParkingList: () -> Unit,
    onClickParkingPass: (CompositePoiParkingInfo.ParkingPass) -> Unit,
    onClickReviewImage: (images: List<String>, position: Int) -> Unit,
) {
    // The header item is added unconditionally, so it shows even when every part below is empty or
    // null.
    item(key = "주차정보", content = ParkingInfoListComposables.lambda_1)

    // The pass card is the only part gated on null rather than on emptiness; its 24dp gap is
    // smaller than the 28dp used below it.
    if (state.parkingPass != null) {
        item(key = "주차 패스") {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                ParkingPass(
                    passInfo = state.parkingPass,
                    onClick = onClickParkingPass,
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    // The guard tests freeParkingInfos, but the row renders visibleFreeParkingInfo, so the two
    // separate properties decide visibility and content respectively.
    if (state.freeParkingInfos.isNotEmpty()) {
        item(key = "주차 무료 주차장") {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                CompositeFreeParkingInfoList(
                    list = state.visibleFreeParkingInfo,
                    onClickFreeParkingIcon = onClickFreeParkingIcon,
                    onClickFreeParkingMore = onClickFreeParkingMore,
                    onStartDragFreeParkingList = onStartDragFreeParkingList,
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }

    // Entries whose tables are empty are filtered out later in CompositeParkingPriceInfo. A
    // non-empty list of only such entries therefore still shows the price title on its own.
    if (state.priceInfo.isNotEmpty()) {
        item(key = "주차 요금 정보") {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                CompositeParkingPriceInfo(
                    list = state.priceInfo
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }

    // Operating hours reuse the shared TitleAndTableListView rather than the local price layout,
    // and they get a 25dp gap instead of 28dp.
    if (state.operatingTime.isNotEmpty()) {
        item(key = "주차 운영 시간") {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                TitleAndTableListView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    title = stringResource(R.string.navi_vertical_composite_poi_operating_time_title),
                    tables = state.operatingTime
                )
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }

    if (state.photos.isNotEmpty()) {
        item(key = "주차장 이미지") {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The pager is a fixed 220dp high and merges its semantics under one description.
                // Taps pass through onClickReviewImage with the image list and the tapped
                // position.
                ImageListContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .semanticsMerge(contentDescription = "주차장 사진"),
                    itemModifier = Modifier.fillMaxSize(),
                    pagerContentPadding = PaddingValues(horizontal = 20.dp),
                    imageListItem = state.photos,
                    hideIndicator = false,
                    onUrlClick = onClickReviewImage,
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }

    // semanticsMerge on the column lets the title and all tags be read as one accessibility node.
    if (state.tags.isNotEmpty()) {
        item(key = "주차장 특징") {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .semanticsMerge()
            ) {
                // Each plain tag string is wrapped in CompositePoiElectroInfo.Tag because that is
                // the element type TitleAndTags takes.
                TitleAndTags(
                    title = stringResource(R.string.navi_vertical_composite_poi_parking_info),
                    tags = state.tags.map { CompositePoiElectroInfo.Tag(it) }
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}

/**
 * Renders the prebuilt content of ParkingInfoListComposables.lambda_3 inside TDesignTheme for
 * preview use.
 */
@Composable
internal fun PreviewCompositeParkingInfoItem() {
    TDesignTheme {
        ParkingInfoListComposables.lambda_3()
    }
}

/**
 * Draws one fixed-size 134×142dp free-parking card: an image, the place name, the condition and
 * the parking-type label, each clipped to one line.
 */
@Composable
internal fun CompositeFreeParkingInfoItem(
    info: FreeParkingInfo,
) {
    // The spoken description joins the same three texts the card shows, directly and in display
    // order. With clearAndSetSemantics below, a screen reader hears this one string instead of the
    // child Texts.
    val description =
        info.placeName + info.condition + info.freeParkingType.getText()
    // The 142dp height matches CompositeFreeParkingMore, so the "more" tile lines up with the
    // cards in the row.
    Surface(
        modifier = Modifier
            .size(134.dp, 142.dp)
            .clearAndSetSemantics {
                contentDescription = description
            },
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(0.6.dp, neutral5)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(primary2)
                .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The placeholder and error share one drawable, so a loading image and a failed one
            // look the same. Crop plus CircleShape fills the 46dp circle without distortion.
            AsyncImage(
                model = info.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(46.dp, 46.dp)
                    .clip(CircleShape),
                placeholder = painterResource(id = DrawableRes.navi_im_46_default_none),
                error = painterResource(id = DrawableRes.navi_im_46_default_none),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = info.placeName,
                modifier = Modifier.padding(top = 8.dp),
                color = neutral3,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.body2Regular,
            )
            Text(
                text = info.condition,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.body2Regular,
            )
            // getText() is called both here and in the description above, so the visible label and
            // the spoken one always come from the same conversion.
            Text(
                text = info.freeParkingType.getText(),
                color = primary1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.body2Bold,
            )
        }
    }
}

/**
 * Draws the free-parking header row and the horizontal card list. The header tap goes to
 * onClickFreeParkingIcon, a press on the list goes to onStartDragFreeParkingList, and the trailing
 * tile goes to onClickFreeParkingMore.
 */
@Composable
private fun CompositeFreeParkingInfoList(
    list: List<FreeParkingInfo>,
    onClickFreeParkingIcon: () -> Unit,
    onClickFreeParkingMore: () -> Unit,
    onStartDragFreeParkingList: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spoken title is the visible resource text with a fixed suffix appended. It is used
        // only as the row's accessibility description, not shown on screen.
        val title = stringResource(R.string.navi_vertical_parking_store_discount) + "안내"
        // clearAndSetSemantics replaces the child Text and icon semantics with a single Button
        // node carrying the longer title. singleClickable then routes taps to
        // onClickFreeParkingIcon.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clearAndSetSemantics {
                    role = Role.Button
                    contentDescription = title
                }
                .singleClickable { onClickFreeParkingIcon() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.navi_vertical_parking_store_discount),
                style = TypographyTokens.body1Bold,
            )
            Image(
                painter = painterResource(id = DrawableRes.navi_ic_16_info_n3),
                contentDescription = null,
                modifier = Modifier.padding(start = 3.dp)
            )
        }

        // The list state from rememberLazyListState is wrapped by listenDragEvent, which receives
        // onStartDragFreeParkingList as its onPress handler. contentPadding keeps the first and
        // last cards 20dp from the edges while still letting them scroll to the edge.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
            state = rememberLazyListState().listenDragEvent(
                onPress = onStartDragFreeParkingList,
            ),
        ) {
            // Items are keyed by index and hashCode, so equal entries still get unique keys.
            itemsIndexed(list, key = { index, info -> "$index-${info.hashCode()}" }) { _, info ->
                CompositeFreeParkingInfoItem(info)
            }

            // The "more" tile is appended only when the passed list has at least five entries. For
            // example, four cards give no tile, and five cards give five cards plus the tile. The
            // tile has no explicit key.
            if (list.size >= 5) {
                item {
                    CompositeFreeParkingMore(onClickFreeParkingMore)
                }
            }
        }
    }
}

/**
 * A 70dp-wide tile in the same rounded, bordered style as the cards. Its content comes from
 * ParkingInfoListComposables.lambda_2, and a tap goes to onClick through singleClickable.
 */
@Composable
internal fun CompositeFreeParkingMore(
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .size(70.dp, 142.dp)
            .singleClickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(0.6.dp, neutral5)
    ) {
        ParkingInfoListComposables.lambda_2()
    }
}

/**
 * Lays out the price section: one bold title, then for each kept entry an 8dp gap, its subtitle
 * and each of its tables.
 */
@Composable
private fun CompositeParkingPriceInfo(
    list: List<TitleAndTable>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's contentDescription appends a fixed suffix to the visible text, so the spoken
        // label differs from what is shown.
        val title = stringResource(id = R.string.navi_vertical_composite_poi_price_info_title)
        Text(
            text = title,
            modifier = Modifier.semantics { contentDescription = "$title, 제목" },
            style = TypographyTokens.body1Bold,
        )
        // Entries with no tables are dropped before layout, so no orphan subtitle appears. If
        // every entry is dropped, only the section title remains.
        list.filter {
            it.tables.isNotEmpty()
        }.forEach { titleAndTable ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = titleAndTable.title,
                style = TypographyTokens.body2Regular
            )
            // Tables are emitted in list order, each with 4dp vertical padding, so adjacent tables
            // end up 8dp apart.
            titleAndTable.tables.forEach { table ->
                TableView(
                    modifier = Modifier.padding(vertical = 4.dp),
                    table = table
                )
            }
        }
    }
}

/**
 * Chooses the pass card's texts from three flags: isAutoDeDuction, isParkingPathUser and
 * isIdRegistered. Any tap on the card calls onClick with the same passInfo, whatever branch is
 * shown.
 */
@Composable
private fun ParkingPass(
    passInfo: CompositePoiParkingInfo.ParkingPass,
    onClick: (passInfo: CompositePoiParkingInfo.ParkingPass) -> Unit,
) {
    // semanticsMerge with Role.Button folds every Text inside the card into one button node for
    // accessibility. Elevation 0 leaves primary6 as the only visual separation.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(passInfo) }
            .semanticsMerge(role = Role.Button),
        backgroundColor = primary6,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the text column all the width left after the trailing image, which
            // keeps its intrinsic size.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppLogger.w("parkingPass:$passInfo")
                // Only an explicit false takes this branch. True, or null if the type allows it,
                // falls through to the three-way else branch below.
                if (passInfo.isAutoDeDuction == false) {
                    Text(
                        text = stringResource(
                            R.string.navi_vertical_composite_poi_parking_parking_pass_title,
                            passInfo.poiName,
                        ),
                        style = TypographyTokens.body1Regular
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Without auto-deduction, the title stays the same and only the message
                        // varies. A pass user gets the standard message; anyone else gets the
                        // without-pass message.
                        Text(
                            text = stringResource(
                                id = if (passInfo.isParkingPathUser) {
                                    R.string.navi_vertical_composite_poi_parking_parking_pass_msg
                                } else {
                                    R.string.navi_vertical_composite_poi_parking_parking_pass_msg_without_pass
                                }
                            ),
                            color = primary1,
                            style = TypographyTokens.caption1Regular
                        )
                        Image(
                            painter = painterResource(id = DrawableRes.navi_ic_16_arrow_right_blue),
                            contentDescription = null
                        )
                    }
                } else {
                    // With auto-deduction, a pass user with a registered ID gets the same title
                    // and message as the non-deduction pass-user case.
                    if (passInfo.isParkingPathUser && passInfo.isIdRegistered) {
                        Text(
                            text = stringResource(
                                R.string.navi_vertical_composite_poi_parking_parking_pass_title,
                                passInfo.poiName,
                            ),
                            style = TypographyTokens.body1Regular
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.navi_vertical_composite_poi_parking_parking_pass_msg),
                                color = primary1,
                                style = TypographyTokens.caption1Regular
                            )
                            Image(
                                painter = painterResource(id = DrawableRes.navi_ic_16_arrow_right_blue),
                                contentDescription = null
                            )
                        }
                    } else if (!passInfo.isParkingPathUser) {
                        // Reached when the user is not a pass user, whatever the ID flag is: a
                        // bold subtitle, then the without-pass title and message.
                        Text(
                            text = stringResource(
                                R.string.navi_vertical_composite_poi_parking_parking_pass_sub_title,
                                passInfo.poiName,
                            ),
                            style = TypographyTokens.body2Bold
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = stringResource(
                                R.string.navi_vertical_composite_poi_parking_parking_pass_title_without_pass,
                                passInfo.poiName,
                            ),
                            style = TypographyTokens.body1Regular
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.navi_vertical_composite_poi_parking_parking_pass_msg_without_pass),
                                color = primary1,
                                style = TypographyTokens.caption1Regular
                            )
                            Image(
                                painter = painterResource(id = DrawableRes.navi_ic_16_arrow_right_blue),
                                contentDescription = null
                            )
                        }
                    } else {
                        // The remaining case is a pass user whose ID is not registered. It shows
                        // the same subtitle as the previous branch, then the without-id title and
                        // message.
                        Text(
                            text = stringResource(
                                R.string.navi_vertical_composite_poi_parking_parking_pass_sub_title,
                                passInfo.poiName,
                            ),
                            style = TypographyTokens.body2Bold
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = stringResource(
                                R.string.navi_vertical_composite_poi_parking_parking_pass_title_without_id,
                                passInfo.poiName,
                            ),
                            style = TypographyTokens.body1Regular
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.navi_vertical_composite_poi_parking_parking_pass_msg_without_id),
                                color = primary1,
                                style = TypographyTokens.caption1Regular
                            )
                            Image(
                                painter = painterResource(id = DrawableRes.navi_ic_16_arrow_right_blue),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            // The pass illustration sits at the row's end in every branch, outside the weighted
            // column.
            Image(
                painter = painterResource(id = DrawableRes.navi_img_parking_pass),
                contentDescription = null
            )
        }
    }
}
