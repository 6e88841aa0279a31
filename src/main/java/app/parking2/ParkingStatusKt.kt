package app.parking2

// Always false: no status currently counts as in use
fun ParkingStatus.isUsing(): Boolean {
    return false
}

/**
 * Only RESERVED counts as waiting; RESERVE_CANCELED does not.
 */
fun ParkingStatus.isWaited(): Boolean {
    return this == ParkingStatus.RESERVED
}

// 완결된 상태
fun ParkingStatus.isCompleted(): Boolean {
    return this == ParkingStatus.COMPLETED
}


// 취소된 상태
fun ParkingStatus.isCancelled(): Boolean {
    // Any of the three cancel kinds returns true.
    return (this == ParkingStatus.CANCELED || this == ParkingStatus.RESERVE_CANCELED || this == ParkingStatus.AUTO_CANCELED)
}
