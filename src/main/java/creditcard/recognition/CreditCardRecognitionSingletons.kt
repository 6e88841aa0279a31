/*
 * Holds fixed composable content: text labels for row-scoped slots (confirm, close, next, retake),
 * a warning icon, and three renderings of CreditCardRecognitionSection that differ only in their
 * scene. Because each is a val in an object, every lambda is created once and the same instance is
 * reused on every recomposition.
 */
package creditcard.recognition

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platform_v2.creditcard.CreditCardRecognitionState

/**
 * Shared composable lambdas used by the credit card recognition screen and its previews.
 */
object CreditCardRecognitionSingletons {
  /**
   * The RowScope receiver means this can only be passed where a RowScope content lambda is
   * expected.
   */
  internal val lambda1: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(StringIds.base_confirm),
    )
  }

  internal val lambda2: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(StringIds.base_close),
    )
  }

  internal val lambda3: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(StringIds.credit_card_next),
    )
  }

  internal val lambda4: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(StringIds.credit_card_retake),
    )
  }

  /**
   * Has no RowScope receiver, so it fits plain composable slots; the null contentDescription
   * leaves the icon unannounced by accessibility services.
   */
  internal val lambda5: @Composable () -> Unit = @Composable {
    Image(
      painter = painterResource(DrawableResources.ic_48_warning),
      contentDescription = null,
    )
  }

  /**
   * Shows the same confirm label as lambda1 but is a separate instance.
   */
  internal val lambda6: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(StringIds.base_confirm),
    )
  }

  /**
   * Uses a default CreditCardRecognitionState and no-op callbacks, so camera setup, failures and
   * errors trigger nothing; only the FOCUSED scene varies.
   */
  internal val lambda7: @Composable () -> Unit = @Composable {
    CreditCardRecognitionSection(
      state = CreditCardRecognitionState(),
      cameraViewHost = {
      },
      onCameraInitialized = {
      },
      onCameraInitializeFailed = {
      },
      onError = {
      },
      onApplyImageQualityPolicy = {
      },
      scene = ActiveScene.FOCUSED,
    )
  }

  /**
   * Same setup as lambda7, rendered in the INITIALIZING scene.
   */
  internal val lambda8: @Composable () -> Unit = @Composable {
    CreditCardRecognitionSection(
      state = CreditCardRecognitionState(),
      cameraViewHost = {
      },
      onCameraInitialized = {
      },
      onCameraInitializeFailed = {
      },
      onError = {
      },
      onApplyImageQualityPolicy = {
      },
      scene = ActiveScene.INITIALIZING,
    )
  }

  /**
   * Same setup as lambda7, rendered in the FOCUSING scene.
   */
  internal val lambda9: @Composable () -> Unit = @Composable {
    CreditCardRecognitionSection(
      state = CreditCardRecognitionState(),
      cameraViewHost = {
      },
      onCameraInitialized = {
      },
      onCameraInitializeFailed = {
      },
      onError = {
      },
      onApplyImageQualityPolicy = {
      },
      scene = ActiveScene.FOCUSING,
    )
  }
}
