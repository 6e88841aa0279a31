/*
 * Builds a receipt screen as a Compose Scaffold with a home icon in the top bar, a confirm button
 * in the bottom bar, and a scrolling column of title, fare and car image sections. The view
 * model's composeState is observed once here, and that value and the view model are handed to each
 * section. Clicks on the home icon and the confirm button go to the view model. One scroll state
 * is shared by the column and the top bar, so the bar's elevation follows the scroll position.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.kakao.consignment.presentation.viewmodel.TaxiCompleteViewModel
import app.ui.common.VerticalSpace
import com.kakao.taxi.R
import app.layout.constraints.ReceiptCarImages
import app.layout.constraints.ReceiptDivider
import app.layout.constraints.ReceiptFareInfo
import app.layout.constraints.ReceiptTitle
import screen.ReceiptComposables

@Composable
fun ReceiptContent(viewModel: TaxiCompleteViewModel, modifier: Modifier = Modifier) {
    // The remembered scroll state is read by the top bar, so each scroll change recomposes it: at
    // value 0 the bar is flat, and once it scrolls (for example to 1) the elevation becomes 2.dp.
    val scrollState = rememberScrollState()
    // The interaction source is remembered so it lives across recompositions, and with indication
    // set to null the home icon shows no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    // observeAsState() with no initial value gives null until the LiveData emits, so every section
    // may first receive a null state. Each new emission recomposes this screen.
    val receiptComposeState = viewModel.composeState.observeAsState().value

    // The Scaffold passes paddingValues that leave room for the top and bottom bars. The column
    // applies them after verticalScroll, so the padding lies inside the scrolled content.
    Scaffold(
        topBar = {
            val surfaceElevation = if (scrollState.value > 0) 2.dp else 0.dp
            TopAppBar(
                title = ReceiptComposables.emptyContent,
                navigationIcon = {
                    Image(
                        painter = painterResource(R.drawable.ic_24_home),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) { viewModel.onNavigationClick() }, // 아이콘 클릭 시 viewModel에서 처리
                    )
                },
                backgroundColor = colorResource(R.color.primary2),
                elevation = surfaceElevation,
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier
                    .background(colorResource(R.color.white1))
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp),
            ) {
                // The button has zero elevation and empty contentPadding, so its full-width 52.dp
                // area is laid out only by the shared confirm content.
                Button(
                    onClick = { viewModel.clickConfirm() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.primary1)),
                    contentPadding = PaddingValues(),
                ) {
                    // The button's RowScope receiver is passed on, so the shared content can use
                    // row-scoped modifiers.
                    ReceiptComposables.confirmButtonContent(this)
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 1. 영수증 기본 정보
            ReceiptTitle(receiptComposeState, viewModel)

            // 2. 구분선
            ReceiptDivider()

            // 3. 요금 상세 정보
            ReceiptFareInfo(receiptComposeState, viewModel)

            // 4. 구분선
            ReceiptDivider()

            // 5. 탁송 차량 사진 정보
            ReceiptCarImages(receiptComposeState, viewModel)
            // Adds 28.dp below the car image section at the end of the scrolling content.
            VerticalSpace(28.dp)

        }
    }
}
