package syromex

import y1.contentDescription
import y1.i_2
import y1.role
import y1.x_2

@Suppress("NOTHING_TO_INLINE")
internal object RequestAddressButtonSemantics : (x_2) -> Unit {
    /**
     * Sets the button role and a fixed Korean label, replacing any earlier values.
     */
    override inline operator fun invoke(semantics: x_2) {
        semantics.role = i_2.Button
        semantics.contentDescription = "주소 요청하기"
    }
}
