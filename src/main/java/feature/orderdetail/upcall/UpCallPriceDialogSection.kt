/*
 * Lets the user step an extra fee up or down and then confirm it. UpCallPriceDialogSection holds
 * the chosen price and the enabled flags of the two step buttons, while UpCallPriceSection only
 * draws them and reports the price a button proposes. Each press goes up through onUpdatePrice,
 * where Order.UpCall turns the proposal into the new price and both flags are recomputed; the
 * flags then flow back down to the PriceChangeButton icons and the PriceGuideText message. When
 * the plus side ends up disabled, the price text is shaken through a ShakeController shared by
 * both composables, and the device vibrates.
 */
package feature.orderdetail.upcall

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renbeza.ShakeConfig
import app.renbeza.ShakeController
import app.renbeza.rememberShakeController
import app.renbeza.shake
import app.ext2.playVibration
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.compose2.rememberThrottled
import app.navi.text.toKoreanWonString
import com.kakao.logistics.domain.model.order.Order
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.launch
import unnamed.RenbezaTheme

/** 추가요금 선택하는 다이얼로그 섹션 */
@Composable
fun UpCallPriceDialogSection(
    orderUpCall: Order.UpCall,
    conformButtonTitle: String,
    onConfirmClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on orderUpCall, so passing a different UpCall resets the price to its defaultPrice and
    // recomputes both flags below; all three use the same key so they reset together.
    var currentPrice by remember(orderUpCall) { mutableIntStateOf(orderUpCall.defaultPrice) }
    // The flags are separate state rather than values derived on each recomposition, so they
    // change only when onUpdatePrice reassigns them.
    var isMinusEnable by remember(orderUpCall) {
        mutableStateOf(orderUpCall.isMinusEnable(currentPrice))
    }
    var isPlusEnable by remember(orderUpCall) {
        mutableStateOf(orderUpCall.isPlusEnable(currentPrice))
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Created here and passed down, so this composable can shake the price text that
    // UpCallPriceSection draws.
    val shakeController = rememberShakeController()

    Column(
        modifier = modifier.background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UpCallPriceSection(
            modifier = Modifier
                .fillMaxWidth(),
            price = currentPrice,
            orderUpCall = orderUpCall,
            minusEnabled = isMinusEnable,
            plusEnabled = isPlusEnable,
            onUpdatePrice = {
                currentPrice = orderUpCall.calculateUpdateCurrentPrice(it, currentPrice)
                isMinusEnable = orderUpCall.isMinusEnable(currentPrice)
                isPlusEnable = orderUpCall.isPlusEnable(currentPrice)
                // 더 이상 증액할 수 없는 상태일 경우 shake 모션 보여주기.
                if (!isPlusEnable) {
                    // This check follows every update, a minus press included, whenever plus is
                    // left disabled; the coroutine belongs to this composable's scope.
                    scope.launch {
                        // 지정된 횟수만큼 흔들림 모션 실행
                        shakeController.shake(
                            config = ShakeConfig(
                                repeatCount = 3,
                                rotate = 1f,
                                translateX = 2f
                            )
                        )
                        // Runs after shake in the same coroutine, so the vibration starts only
                        // once the shake call has returned.
                        context.playVibration()
                    }
                }
            },
            shakeController = shakeController
        )
        // The lambda reads currentPrice through its state holder, so it sends the price that is
        // current at click time; rememberThrottled wraps it before it reaches the button.
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onConfirmClick(currentPrice) },
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
        ) {
            Text(
                text = conformButtonTitle,
                style = RenbezaTheme.typography.body1B,
            )
        }
    }
}

/** 추가요금 변경을 할 수 있는 섹션들 */
@Composable
fun UpCallPriceSection(
    price: Int,
    orderUpCall: Order.UpCall,
    minusEnabled: Boolean,
    plusEnabled: Boolean,
    onUpdatePrice: (Int) -> Unit,
    modifier: Modifier = Modifier,
    shakeController: ShakeController = rememberShakeController()
) {
    // Formats the price as won text. When a caller passes no shakeController, the parameter
    // default remembers a new one that nothing else holds, so only a caller that passes its own
    // controller, as the dialog does, can shake the price.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sends the proposed price, not the change: with the preview's step of 1000 and a
            // price of 2500, minus proposes 1500 and plus proposes 3500, and the caller decides
            // the resulting price.
            PriceChangeButton(
                enabled = minusEnabled,
                onIcon = DrawableResources.ic_24_minus_on,
                offIcon = DrawableResources.ic_24_minus_off,
                contentDescription = "Minus",
                onClick = {
                    onUpdatePrice(price - orderUpCall.step)
                }
            )
            // weight(1f) gives the price the space between the two buttons, and
            // shake(shakeController) is the point where the passed-in controller moves it.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .shake(shakeController),
                text = price.toKoreanWonString(context).toString(),
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.title1B,
            )
            PriceChangeButton(
                enabled = plusEnabled,
                onIcon = DrawableResources.ic_24_plus_on,
                offIcon = DrawableResources.ic_24_plus_off,
                contentDescription = "Plus",
                onClick = {
                    onUpdatePrice(price + orderUpCall.step)
                }
            )
        }
        // Gets the same flags as the buttons, so the message follows whichever limit was reached.
        PriceGuideText(
            modifier = Modifier
                .padding(top = 0.dp, bottom = 16.dp)
                .fillMaxWidth(),
            minusEnabled = minusEnabled,
            plusEnabled = plusEnabled,
        )
    }
}

/**
 * Renders the dialog with a sample UpCall whose defaultPrice equals minPrice, with a step of 1000
 * and a maximum of 19000.
 */
@Composable
private fun PreviewUpCallPriceDialogSection() {
    UpCallPriceDialogSection(
        modifier = Modifier.fillMaxWidth(),
        orderUpCall = Order.UpCall(
            minPrice = 1500,
            maxPrice = 19000,
            defaultPrice = 1500,
            step = 1000,
            status = Order.UpCallStatus.ACTIVE
        ),
        conformButtonTitle = "요금 추가 후 이용하기",
        onConfirmClick = {}
    )
}

@Composable
private fun PriceChangeButton(
    enabled: Boolean,
    @DrawableRes onIcon: Int,
    @DrawableRes offIcon: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: () -> Unit = {}
) {
    // Remembered so the clickable keeps one interaction source across recompositions; with
    // indication = null, presses show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The enabled flag chooses both the icon and whether clickable accepts taps, so a disabled
    // button shows its off icon and ignores presses.
    RenbezaImage(
        resId = if (enabled) onIcon else offIcon,
        contentDescription = contentDescription,
        modifier = modifier
            .padding(vertical = 18.dp, horizontal = 20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
    )
}

@Composable
private fun PriceGuideText(
    minusEnabled: Boolean,
    plusEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The fixed 22.dp height keeps the section the same size whether or not a message is shown, so
    // the buttons above do not shift.
    Box(
        modifier = modifier.height(22.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A message appears only when at least one side is disabled. If both are disabled, the
        // minus branch wins and the recommend-price text in primary1 is shown; otherwise the
        // exceed message in primary5 is shown.
        if (!minusEnabled || !plusEnabled) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(
                    id = if (!minusEnabled) LogisticsStringIds.logistics_order_detail_upcall_custom_popup_recommend_price
                    else LogisticsStringIds.logistics_order_detail_upcall_custom_popup_exceed_message
                ),
                color = if (!minusEnabled) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary5,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}
