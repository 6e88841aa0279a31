package family.billing.pin

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.agreement.res.AgreementDrawableIds
import com.kakao.platformcore.presenter.pin.family.billing.Scene

// Lock icon image
val PinLockIconComposable: @Composable () -> Unit = {
  Image(
    painter = painterResource(AgreementDrawableIds.img_32_group_lock),
    contentDescription = null,
  )
}

// Enter pin scene with a default state and no-op callbacks
val EnterPinSceneComposable: @Composable () -> Unit = {
  EnterPinScene(
    scene = Scene.Input(),
    onPinSubmit = {},
    onEditPinClick = { },
    onCancelClick = { },
  )
}
