package syromex

import y1.contentDescription
import y1.i_2
import y1.role
import y1.x_2

@Suppress("NOTHING_TO_INLINE")
internal object BackButtonSemantics2 : (x_2) -> Unit {
    /**
     * Role and label are overwritten on each call, and the label is fixed Korean text.
     */
    override inline operator fun invoke(semantics: x_2) {
        semantics.role = i_2.Button
        semantics.contentDescription = "뒤로가기"
    }
}
