package app.compose.rating

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 参照の下に配置し、左右を親に揃える制約宣言を生成する
 */
fun detailButtonRowConstraints(reference: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(reference.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
