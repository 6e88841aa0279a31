/*
 * Stores composable lambdas as shared values: two lambdas that each show one fixed Text inside a
 * RowScope, and a preview lambda that builds EvveNiaDialogLayout from a sample Claim with three
 * Answers in MULTI selection mode.
 */
package evvenia

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.model.Answer
import app.model.Claim
import app.model.SelectionMode
import androidx.compose.foundation.layout.RowScope

internal object ComposableSingletons {
    /**
     * Each lambda is a stored val in an object, so every reference reuses the same lambda
     * instance.
     */
    internal val reportTextLambda: @Composable RowScope.() -> Unit = {
        Text("\uc2e0\uace0\ud558\uae30")
    }
    internal val notNowTextLambda: @Composable RowScope.() -> Unit = {
        Text("\uc544\ub2c8\uc624")
    }
    /**
     * Both trailing arguments are empty lambdas, so any call to them does nothing in the preview.
     */
    internal val evveNiaPreviewLambda: @Composable () -> Unit = {
        EvveNiaDialogLayout(
            Claim(
                8657L,
                listOf(
                    Answer(1883L, 9564L, "\ucc28\ub7c9\ubc88\ud638\uac00 \uc798\ubabb\ub428"),
                    Answer(1883L, 9564L, "\ucc28\uc885\uc774 \uc798\ubabb\ub428"),
                    Answer(1883L, 9564L, "\uae30\uc0ac \uc815\ubcf4\uac00 \uc798\ubabb"),
                ),
                "preview text",
                8661L,
                SelectionMode.MULTI,
                "\ucc28\ub7c9 \uc815\ubcf4\uac00 \uc798\ubabb \ud45c\uc2dc\ub418\uc5c8\ub098\uc694?",
            ),
            {},
            {},
        )
    }
}
