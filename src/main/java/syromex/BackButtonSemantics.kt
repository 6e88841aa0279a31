package syromex

import y1.SemanticsPropertyReceiver
import y1.contentDescription

private object BackButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Label only; unlike the other semantics objects, no button role is set.
        semantics.contentDescription = "뒤로가기"
    }
}
