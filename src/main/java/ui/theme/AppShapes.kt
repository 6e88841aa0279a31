/*
 * Shared Compose corner shapes, named by corner radius in dp, plus deprecated aliases.
 */
package ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {
    val shape4 = RoundedCornerShape(4.dp)
    val shape8 = RoundedCornerShape(8.dp)
    val shape12 = RoundedCornerShape(12.dp)
    val shape16 = RoundedCornerShape(16.dp)
    val shape32 = RoundedCornerShape(32.dp)
    val circle = CircleShape

    /**
     * The deprecated aliases point at shape8 and CircleShape, so moving callers off them leaves
     * the drawn output unchanged.
     */
    @Deprecated(message = "Shape8을 사용해 주세요")
    val card = shape8
    @Deprecated(message = "Shape8을 사용해 주세요")
    val banner = shape8
    @Deprecated(message = "Circle을 사용해 주세요")
    val roundButton = CircleShape
}
