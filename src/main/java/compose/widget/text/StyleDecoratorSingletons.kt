/*
 * Holds one composable lambda that stacks four Text rows in a start-aligned column, comparing a
 * plain string with strings passed through toStyledText with two or three StyleDecorator values.
 * Theme colors come from RenbezaTheme, read while the lambda composes.
 */
package compose.widget.text

import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment

object StyleDecoratorSingletons {

    // Sample texts with one or more style decorators applied to the ** marked parts
    @Suppress("UNCHECKED_CAST")
    internal var `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(748654224, false, @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A string with no markers and no toStyledText call, shown as the unstyled baseline.
            Text("기본 텍스트")

            Text("단일 **스타일** 텍스트".toStyledText(
                StyleDecorator.Color(RenbezaTheme.colors.primary1)
            ))

            Text("멀티 **스타일** 텍스트".toStyledText(
                StyleDecorator.Color(RenbezaTheme.colors.primary3),
                StyleDecorator.Bold
            ))

            // The string holds two ** marked segments and three decorators are passed, so the
            // result of several marked pairs in one string can be compared.
            Text("**다중** 멀티 **스타일** 텍스트".toStyledText(
                StyleDecorator.Bold,
                StyleDecorator.ColorWarning,
                StyleDecorator.Underline
            ))
        }
    }) as (Composer, Int) -> Unit
}
