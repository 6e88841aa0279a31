/*
 * Bus stop markers are placed on the map through Label, either as a BusStopIcon showing the stop
 * name or as the bus station pin image alone. Both composables adapt the caller's no-argument
 * click callback to Label's (Label) -> Unit form, ignoring the clicked Label, and disable
 * transitions.
 */
package app.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.animation.Label
import app.map.util.LabelTransitions
import app.resource.ids.DrawableIds
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label

/**
 * 버스 정류장 전용 라벨 컴포저블
 * 버스 정류장 아이콘과 명칭을 전용으로 표시합니다.
 */
@Composable
public fun BusStopLabel(
    position: LatLng,
    text: String,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onClick: () -> Unit = {},
) {
    // remember keyed on onClick keeps one wrapper instance across recompositions until a different
    // onClick arrives.
    val clickableOnClick: (Label) -> Unit = remember(onClick) {
        {
            onClick()
        }
    }

    // The caller's modifier is applied to the icon content, not to the Label.
    Label(
        position = position,
        icon = {
            BusStopIcon(
                modifier,
                text,
            )
        },
        transition = LabelTransitions.none,
        visible = visible,
        onClick = clickableOnClick,
    )
}

/**
 * 버스 정류장 전용 라벨 컴포저블
 * 버스 정류장 아이콘만 표시합니다.
 */
@Composable
public fun BusStopNormalLabel(
    position: LatLng,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onClick: () -> Unit = {},
) {
    val clickableOnClick: (Label) -> Unit = remember(onClick) {
        {
            onClick()
        }
    }

    // The pin has no content description, so accessibility services announce nothing for it.
    Label(
        position = position,
        icon = {
            Image(
                painter = painterResource(DrawableIds.pin_busstation),
                contentDescription = null,
                modifier = modifier,
            )
        },
        transition = LabelTransitions.none,
        visible = visible,
        onClick = clickableOnClick,
    )
}
