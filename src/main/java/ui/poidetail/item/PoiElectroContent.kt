/*
 * Renders a charging-station block with a title, a row of four icon menus (bookmark, trouble
 * report, review, QR), a thin separator, bottom spacing, and a tooltip under the review menu when
 * there are no reviews. Everything sits in one ConstraintLayout: the four menus form a horizontal
 * chain, and each menu's top is linked to the title's bottom. Clicks leave through the caller's
 * lambdas, with the station id, the station name and the review id read from info at click time.
 * The private electroMenu draws each menu and appends a count to its label when that count is
 * positive.
 */
package ui.poidetail.item

import app.design.typography.bg
import app.design.typography.message
import app.design.typography.neutral6
import app.design.typography.neutral2
import app.ui.compose2.singleClickable
import app.design.typography.primary2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import app.design.typography.TypographyTokens
import app.di6.NaviIcons
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.review2.CompositePoiElectroInfo

@Composable
internal fun PoiElectroContent(
    modifier: Modifier = Modifier,
    info: CompositePoiElectroInfo,
    onQrItemUpdate: () -> Unit,
    onBookMarkUpdate: (CompositePoiElectroInfo) -> Unit,
    stationReportNavigate: (Int, String) -> Unit,
    reviewNavigate: (Int, String, Int) -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        val (title, menu, bookMark, trouble, review, qr, divider, space, overlay) = createRefs()

        // SpreadInside pins the first and last menus to the row's ends and spaces the middle two
        // evenly; the 20dp start padding on bookmark and end padding on qr hold the outer two in
        // from the edges.
        createHorizontalChain(
            bookMark, trouble, review, qr, chainStyle = ChainStyle.SpreadInside
        )

        Column(modifier = Modifier
            .constrainAs(title) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .fillMaxWidth()) {
            // 8dp band in neutral6 drawn at the top of the title column, above the padded title
            // text.
            Divider(modifier = Modifier.height(8.dp), color = neutral6)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_title),
                    style = TypographyTokens.headlineBold
                )
            }

        }

        // The empty clearAndSetSemantics block drops the icon and label semantics and sets nothing
        // in their place, so this menu exposes no description to accessibility services.
        electroMenu(
            modifier = Modifier
                .padding(start = 20.dp)
                .constrainAs(bookMark) {
                    top.linkTo(title.bottom)
                }
                .width(72.dp)
                .heightIn(80.dp)
                .clearAndSetSemantics {
                }
            ,
            drawableId = when (info.bookMarkState) {
                is CompositePoiElectroInfo.BookMarkState.Registered -> {
                    // Only the Registered state gets the primary favorite icon; every other
                    // bookmark state falls through to the gray icon.
                    NaviIcons.navi_ic_24_favorite_primary1
                }
                else -> {
                    DrawableRes.navi_ic_24_favorite_gray
                }
            },
            label = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_registered_bookmark)
        ) {
            // Any state other than Registered passes the whole info to onBookMarkUpdate, so the
            // caller decides how to register the bookmark.
            when (info.bookMarkState) {
                is CompositePoiElectroInfo.BookMarkState.Registered -> {
                    // an already registered bookmark is not updated from here
                }
                else -> onBookMarkUpdate.invoke(info)
            }
        }

        electroMenu(
            modifier = Modifier
                .constrainAs(trouble) {
                    top.linkTo(title.bottom)
                }
                .width(72.dp)
                .heightIn(80.dp)
                .clearAndSetSemantics {
                    // Because clearAndSetSemantics removes the child Text's semantics, this string
                    // is the only thing a screen reader announces for the menu; the visible label
                    // is not read.
                    contentDescription = "고장제보, 버튼, 고장제보를 원하시면 두 번 탭하세요."
                },
            drawableId = DrawableRes.navi_ic_24_trouble_black,
            label = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_trouble)
        ) {
            // Station id and name are read from info when the click happens, not when the menu is
            // composed.
            stationReportNavigate.invoke(info.stationId, info.stationName)
        }

        electroMenu(
            modifier = Modifier
                .constrainAs(review) {
                    top.linkTo(title.bottom)
                }
                .width(72.dp)
                .heightIn(80.dp)
                .clearAndSetSemantics {
                    contentDescription = "충전후기, 버튼, 충전후기를 원하시면 두 번 탭하세요."
                },
            drawableId = DrawableRes.navi_ic_24_talk,
            label = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_review),
            labelCount = info.reviewSummary.reviewCount
        ) {
            // The third argument is the id of the last element of reviewContents, evaluated on
            // each click.
            reviewNavigate.invoke(info.stationId, info.stationName, info.reviewContents.last().id)
        }

        electroMenu(
            modifier = Modifier
                .padding(end = 20.dp)
                .constrainAs(qr) {
                    top.linkTo(title.bottom)
                }
                .width(72.dp)
                .heightIn(80.dp)
                .clearAndSetSemantics {
                    // Unlike the other menus, the QR menu passes onQrItemUpdate straight through
                    // as onClick, with no station data.
                    contentDescription = "QR충전, 버튼, QR스캔을 통해 로밍충전기에서 충전, 버튼 QR스캔을 통해 로밍충전기에서 충전을 원하시면 두 번 탭하세요."
                },
            drawableId = DrawableRes.navi_ic_24_qr,
            label = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_qr),
            onClick = onQrItemUpdate
        )

        // A 2dp separator in bg, anchored under the QR menu's bottom and stretched to full width.
        Spacer(
            modifier = Modifier
                .constrainAs(divider) {
                    top.linkTo(qr.bottom)
                }
                .height(2.dp)
                .fillMaxWidth()
                .background(bg)
        )

        // A 30dp gap tied between the separator and the parent's bottom, giving the block its
        // trailing space.
        Spacer(
            modifier = Modifier.constrainAs(space) {
                top.linkTo(divider.bottom)
                bottom.linkTo(parent.bottom)
            }.height(30.dp)
        )
        // Declared last, so it is placed and drawn after the menus and separator and sits above
        // them; it hangs from the review menu's bottom to point at that menu.
        Column(
            modifier = Modifier
                .constrainAs(overlay) {
                    top.linkTo(review.bottom)
                }
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tooltip appears only when there are no reviews; with any reviews this column is
            // empty and takes no space.
            if(info.reviewSummary.reviewCount == 0 ) {
                Image(
                    painter = painterResource(DrawableRes.navi_tool_tip_arrow_up_gray),
                    contentDescription = null
                )
                // The -0.2dp offset pulls the bubble up slightly into the arrow image so the two
                // render without a visible seam.
                Card(
                    modifier = Modifier.offset(y = (-0.2).dp),
                    shape = RoundedCornerShape(4.dp),
                    backgroundColor = message,
                    elevation = 0.dp
                ) {
                    Text(
                        modifier = Modifier.padding(start = 14.dp),
                        text = stringResource(
                            NaviVerticalStringIds.navi_vertical_composite_poi_electro_frst_registered
                        ),
                        color = primary2,
                        style = TypographyTokens.caption1Bold
                    )
                }
            }

        }
    }
}

/**
 * One menu of the station's row: its icon over its label, with the count after the label when
 * there is one.
 */
@Composable
private fun electroMenu(
    modifier: Modifier,
    drawableId: Int,
    label: String,
    labelCount: Int? = null,
    onClick: () -> Unit,
) {
    // The whole column is the click target, so the icon and the label share the single onClick
    // handler given to singleClickable.
    Column(
        modifier = modifier.singleClickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon carries no description of its own; each caller describes the menu through
        // semantics on the modifier.
        Image(painter = painterResource(drawableId), contentDescription = null)
        Text(
            text = if (labelCount != null && labelCount > 0) "$label $labelCount" else label,
            style = TypographyTokens.body2Regular,
            color = neutral2,
        )
    }
}
