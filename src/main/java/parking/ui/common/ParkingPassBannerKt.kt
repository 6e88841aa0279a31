/*
 * Shows a swipeable horizontal carousel of pass-guide banners, with a row of page-indicator dots
 * laid over its lower part. ParkingPassBannerListContent creates one pager state, and both the
 * pager and the dot row read it. This way the highlighted dot follows the page the user has swiped
 * to. Each banner is a rounded, bordered card at most 360 dp wide. It shows an icon loaded
 * asynchronously from its URL next to a title and a body. A preview wraps the content in the
 * design theme and passes two identical guides.
 */
package parking.ui.common

import androidx.compose.material.Surface
import androidx.compose.material.Text
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.primary1
import app.design.typography.primary6
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource2.DrawableIds
import parking7.PassGuide
import com.kakao.taxi.R

/**
 * modifier sizes the outer box that holds both the pager and the dots, and itemModifier is applied
 * to each page's wrapper before the width cap. An empty list gives a pager with zero pages and no
 * dots.
 */
@Composable
fun ParkingPassBannerListContent(
    modifier: Modifier,
    itemModifier: Modifier,
    itemSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    parkingPassBannerList: List<PassGuide>,
) {
    // The pager and the indicator loop share this remembered state, so its currentPage decides
    // which dot is drawn as on.
    val pagerState = rememberPagerState()

    // BottomCenter only places the indicator box, which is the second child. Because it is drawn
    // after the pager, it sits on top of the pages.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        HorizontalPager(
            count = parkingPassBannerList.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            contentPadding = contentPadding,
            itemSpacing = itemSpacing,
            verticalAlignment = Alignment.CenterVertically,
        ) { page ->
            val item = parkingPassBannerList[page]
            // fillMaxWidth followed by widthIn(max = 360.dp) lets the card grow up to 360 dp on
            // wide screens. Center alignment then keeps it in the middle of the page.
            Box(
                modifier = itemModifier
                    .fillMaxWidth()
                    .widthIn(min = 0.dp, max = 360.dp),
                contentAlignment = Alignment.Center,
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(width = 1.dp, color = primary1, RoundedCornerShape(8.dp))
                        .semantics(mergeDescendants = true) {
                            // mergeDescendants makes a screen reader treat the card as one node.
                            // That node is announced with title and body joined directly, with no
                            // separator between them.
                            contentDescription = "${item.title}${item.body}"
                        },
                    color = primary6,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 20.dp),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The align modifier overrides the row's Top alignment for the icon
                            // alone, so the 48 dp icon is centered against the height of the text
                            // column.
                            AsyncImage(
                                model = item.iconUrl,
                                contentDescription = stringResource(R.string.parking_content_description_parking_pass_banner),
                                modifier = Modifier
                                    .size(48.dp)
                                    .align(Alignment.CenterVertically),
                            )

                            Spacer(modifier = Modifier.width(10.dp))

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                // A null title or body is shown as empty text.
                                Text(
                                    text = item.title ?: "",
                                    style = TypographyTokens.body1Bold,
                                    color = neutral1,
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = item.body ?: "",
                                    style = TypographyTokens.body2Regular,
                                    color = neutral2,
                                )
                            }
                        }
                        // This spacer adds to the column's 20 dp vertical padding, leaving 40 dp
                        // of card below the text.
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
        }

        // The 40 dp bottom padding raises the dot row 40 dp above the bottom edge of the outer
        // box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(modifier = Modifier.wrapContentSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // One dot is drawn per banner. With three banners on page 1, the dots read off,
                // on, off.
                for (index in parkingPassBannerList.indices) {
                    Image(
                        painter = painterResource(
                            if (index == pagerState.currentPage) {
                                DrawableIds.navi_ic_08_indicatior_on
                            } else {
                                DrawableIds.navi_ic_08_indicatior_off
                            },
                        ),
                        contentDescription = null,
                    )
                    // A gap is added only between dots, so n dots get n−1 gaps of 2 dp. Three
                    // banners give two gaps.
                    if (index < parkingPassBannerList.size - 1) {
                        Spacer(Modifier.width(2.dp))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewParkingPassBannerListContent() {
    TDesignTheme {
        // The same guide is used twice so the preview shows two pages and two dots. The title
        // contains a newline so the title is drawn on more than one line.
        val passGuide = PassGuide(
            body = "주차장 이용권 사용 안내 주차장 이용권 사용 안내 주차장 이용권 사용 안내",
            iconUrl = "https://placehold.co/600x400/png",
            title = "주차장 이용권 사용 안내 \n 주차장 이용권 사용 안내",
        )
        ParkingPassBannerListContent(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            itemModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 8.dp),
            parkingPassBannerList = listOf(passGuide, passGuide)
        )
    }
}
