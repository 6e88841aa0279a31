/*
 * Holds twelve composable lambdas that pair sample content with a FlowRow layout, each created
 * through composableLambdaInstance. Every odd-numbered lambda emits a repeated run of three
 * fixed-size colored Spacers. The even-numbered lambda after it passes that run as the content of
 * a FlowRow that fills the max width with 10.dp gaps. The pairs differ in repeat count, in the
 * width of the first spacer, and in the FlowRow options they pass: fillLastLine and horizontal and
 * vertical alignment.
 */
package app.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Properties of an object are initialized once, on first access, so every caller reuses the same
 * lambda instances.
 */
internal object ComposableSingletonsFlowRowKt {

    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -1_990_099_652,
        false,
    ) @Composable {
        // Ten passes of three spacers give 30 children. Each pass spans 30 + 10 + 20 = 60.dp of
        // width before gaps, with heights of 60, 90 and 100.dp, so items sharing a line differ in
        // height.
        val flowRows = 10
        for (flowRow in 0 until flowRows) {
            Spacer(
                Modifier
                    .width(30.dp)
                    .height(60.dp)
                    .background(color = Color.Blue),
            )
            Spacer(
                Modifier
                    .width(10.dp)
                    .height(90.dp)
                    .background(color = Color.Green),
            )
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(100.dp)
                    .background(color = Color.Cyan),
            )
        }
    } as @Composable () -> Unit

    internal
    val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        -1_975_990_239,
        false,
    ) @Composable {
        // content is read from lambda_1 when this lambda runs, not when the object is built.
        // Options not passed here take whatever defaults FlowRow declares.
        FlowRow(
            Modifier.fillMaxWidth(),
            gap = 10.dp,
            rowGap = 10.dp,
            content = lambda_1,
        )
    } as @Composable () -> Unit

    internal
    val lambda_3: @Composable () -> Unit = composableLambdaInstance(
        -654_181_458,
        false,
    ) @Composable {
        // Emits the same 30 children as lambda_1, so lambda_4 can be compared with lambda_2 over
        // identical content.
        val flowRows = 10
        for (flowRow in 0 until flowRows) {
            Spacer(
                Modifier
                    .width(30.dp)
                    .height(60.dp)
                    .background(color = Color.Blue),
            )
            Spacer(
                Modifier
                    .width(10.dp)
                    .height(90.dp)
                    .background(color = Color.Green),
            )
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(100.dp)
                    .background(color = Color.Cyan),
            )
        }
    } as @Composable () -> Unit

    internal
    val lambda_4: @Composable () -> Unit = composableLambdaInstance(
        -216_789_655,
        false,
    ) @Composable {
        // Passes the same arguments as lambda_2 plus fillLastLine = true.
        FlowRow(
            Modifier.fillMaxWidth(),
            gap = 10.dp,
            rowGap = 10.dp,
            fillLastLine = true,
            content = lambda_3,
        )
    } as @Composable () -> Unit

    internal
    val lambda_5: @Composable () -> Unit = composableLambdaInstance(
        -234_664_627,
        false,
    ) @Composable {
        // Three passes give only 9 children, 3 × 60 = 180.dp of spacer width. If all nine share
        // one line, eight 10.dp gaps bring that to 260.dp.
        val flowRows = 3
        for (flowRow in 0 until flowRows) {
            Spacer(
                Modifier
                    .width(30.dp)
                    .height(60.dp)
                    .background(color = Color.Blue),
            )
            Spacer(
                Modifier
                    .width(10.dp)
                    .height(90.dp)
                    .background(color = Color.Green),
            )
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(100.dp)
                    .background(color = Color.Cyan),
            )
        }
    } as @Composable () -> Unit

    internal
    val lambda_6: @Composable () -> Unit = composableLambdaInstance(
        202_727_176,
        false,
    ) @Composable {
        // Sets only horizontalAlignment to CENTER and leaves vertical alignment at FlowRow's
        // default.
        FlowRow(
            Modifier.fillMaxWidth(),
            gap = 10.dp,
            rowGap = 10.dp,
            horizontalAlignment = HorizontalAlignment.CENTER,
            content = lambda_5,
        )
    } as @Composable () -> Unit

    internal
    val lambda_7: @Composable () -> Unit = composableLambdaInstance(
        184_852_204,
        false,
    ) @Composable {
        // Emits the same nine children as lambda_5, so lambda_8 differs from lambda_6 only in its
        // FlowRow arguments.
        val flowRows = 3
        for (flowRow in 0 until flowRows) {
            Spacer(
                Modifier
                    .width(30.dp)
                    .height(60.dp)
                    .background(color = Color.Blue),
            )
            Spacer(
                Modifier
                    .width(10.dp)
                    .height(90.dp)
                    .background(color = Color.Green),
            )
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(100.dp)
                    .background(color = Color.Cyan),
            )
        }
    } as @Composable () -> Unit

    internal
    val lambda_8: @Composable () -> Unit = composableLambdaInstance(
        622_244_007,
        false,
    ) @Composable {
        // Sets both axes to CENTER over the short nine-item content.
        FlowRow(
            Modifier.fillMaxWidth(),
            gap = 10.dp,
            rowGap = 10.dp,
            horizontalAlignment = HorizontalAlignment.CENTER,
            verticalAlignment = VerticalAlignment.CENTER,
            content = lambda_7,
        )
    } as @Composable () -> Unit

    internal
    val lambda_9: @Composable () -> Unit = composableLambdaInstance(
        604_369_035,
        false,
    ) @Composable {
        // Back to ten passes and 30 children, matching lambda_1.
        val flowRows = 10
        for (flowRow in 0 until flowRows) {
            Spacer(
                Modifier
                    .width(30.dp)
                    .height(60.dp)
                    .background(color = Color.Blue),
            )
            Spacer(
                Modifier
                    .width(10.dp)
                    .height(90.dp)
                    .background(color = Color.Green),
            )
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(100.dp)
                    .background(color = Color.Cyan),
            )
        }
    } as @Composable () -> Unit

    internal
    val lambda_10: @Composable () -> Unit = composableLambdaInstance(
        1_041_760_838,
        false,
    ) @Composable {
        // START and TOP are passed explicitly. Whether they equal FlowRow's defaults depends on
        // FlowRow's own declaration.
        FlowRow(
            Modifier.fillMaxWidth(),
            gap = 10.dp,
            rowGap = 10.dp,
            horizontalAlignment = HorizontalAlignment.START,
            verticalAlignment = VerticalAlignment.TOP,
            content = lambda_9,
        )
    } as @Composable () -> Unit

    internal
    val lambda_11: @Composable () -> Unit = composableLambdaInstance(
        1_023_885_866,
        false,
    ) @Composable {
        // The first spacer is 500.dp wide. One pass is 500 + 10 + 20 = 530.dp of spacer width, or
        // 550.dp with two 10.dp gaps if the three share a line. Five passes give 15 children.
        val flowRows = 5
        for (flowRow in 0 until flowRows) {
            Spacer(
                Modifier
                    .width(500.dp)
                    .height(60.dp)
                    .background(color = Color.Blue),
            )
            Spacer(
                Modifier
                    .width(10.dp)
                    .height(90.dp)
                    .background(color = Color.Green),
            )
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(100.dp)
                    .background(color = Color.Cyan),
            )
        }
    } as @Composable () -> Unit

    internal
    val lambda_12: @Composable () -> Unit = composableLambdaInstance(
        1_461_277_669,
        false,
    ) @Composable {
        // Uses the same options as lambda_10, but over the wide content of lambda_11.
        FlowRow(
            Modifier.fillMaxWidth(),
            gap = 10.dp,
            rowGap = 10.dp,
            horizontalAlignment = HorizontalAlignment.START,
            verticalAlignment = VerticalAlignment.TOP,
            content = lambda_11,
        )
    } as @Composable () -> Unit
}
