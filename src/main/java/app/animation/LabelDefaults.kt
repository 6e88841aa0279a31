package app.animation

import androidx.compose.ui.geometry.Offset
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.TransformMethod
import com.kakao.vectormap.label.Transition

/** Defaults of the label composables: bottom-centre anchor, fade in and out, default transform. */
object LabelDefaults {
    val anchor: Offset = Offset(0.5f, 1.0f)
    val mapLabelTransition: LabelTransition = LabelTransition.from(Transition.Alpha, Transition.Alpha)
    val transform: TransformMethod = TransformMethod.Default
}
