/*
 * Sealed Parcelable base for order addresses, with enums for pick/drop action and address kind.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcelable

sealed class OrderAddress : Parcelable {
    enum class OrderStepsAction {
        LOAD_PICK, LOAD_DROP
    }

    enum class AddressType {
        PLACE, ROAD, LANDLOT, REGION
    }
}
