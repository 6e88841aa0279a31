/*
 * Shares one label transition set to Transition.None in both slots.
 */
package app.map.util

import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition

object LabelTransitions {
    val none = LabelTransition.from(Transition.None, Transition.None)
}
