/*
 * Holds Compose lambdas for the feedback screen's input label, send button text and toolbar, each
 * stored once as an object field.
 */
package feedback.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds

object FeedbackComposables {
    internal val feedbackLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.rentcar_customer_service_feedback_holder)
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed wherever row-scoped button content is
     * expected.
     */
    internal val sendButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.rentcar_customer_service_feedback_send))
    }

    internal val dialogLambda: @Composable () -> Unit = {
        Toolbar(onBackClick = {})
    }
}
