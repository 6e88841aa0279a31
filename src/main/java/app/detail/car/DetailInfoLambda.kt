/*
 * Composable lambda that draws the car detail scaffold from a fixed CarDetail built inline, not
 * from fetched or view-model state.
 */
package app.detail.car

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.CarDetail

internal val DetailInfoLambda =
    @Composable
    fun () {
        // The entity is built mostly by position: two named option groups fill the options list,
        // and the fare info gets fixed numbers and no discount comments. The final argument is
        // null.
        val dummyDetail = CarDetail(
            "1111",
            "아이오닉5",
            "전기",
            50.0f,
            "소형 SUV",
            5,
            2022,
            listOf(
                CarDetail.Option(
                    "안전",
                    listOf(
                        "블랙박스",
                        "후방감지센서",
                        "후방카메라",
                        "에어백",
                        "브레이크 잠김 방지(ABS)",
                        "전자식 주차 브레이크(EPB)"
                    )
                ),
                CarDetail.Option(
                    "편의",
                    listOf(
                        "내비게이션",
                        "전동 사이드 미러",
                        "스마트키",
                        "블루투스",
                        "USB",
                        "하이패스",
                        "풀오토에어컨",
                        "열선시트"
                    )
                )
            ),
            fareInfo = CarDetail.FareInfo(
                1,
                1,
                1,
                0.5f,
                "",
                "",
                discountComments = emptyList()
            ),
            null
        )


        // The same constant detail is passed on every composition, so what it shows never changes.
        CarDetailScaffold(dummyDetail)

    }
