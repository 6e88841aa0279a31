/*
 * Gives every list index a null content type. It still reads items[index] first, which throws when
 * the index is out of range.
 */
package sharing.carlist

import com.kakao.rentcar.sharing.domain.entity.SharingCar

// Items have no content type.
private class NullContentType(
    private val items: List<SharingCar>,
): ((Int) -> Any?) {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
