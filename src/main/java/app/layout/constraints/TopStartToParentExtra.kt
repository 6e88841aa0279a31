/*
 * Links a composable's top and start to the parent, which leaves its bottom and end free and lets
 * content decide its size.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

/**
 * 부모 start-top 기준으로 배치한다.
 */
internal object TopStartToParentExtra : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    /**
     * Only two anchors are set, so the composable keeps its own measured size rather than
     * stretching to fill the parent.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
