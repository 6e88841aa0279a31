/*
 * Builds a lazy-list key from the car's type name followed by its id.
 */
package sharing.carlist

import com.kakao.rentcar.sharing.domain.entity.SharingCar

private object CarKeyFactory : (Int, SharingCar) -> Any {
    override fun invoke(index: Int, item: SharingCar): Any = item.type.name + item.id
}
