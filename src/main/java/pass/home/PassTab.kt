package pass.home

data class PassTab(val id: Int, val title: String) {
    /**
     * The ids are not consecutive, so they cannot be used as list positions.
     */
    companion object {
        const val ID_PURCHASE: Int = 10 // 정기권 구매
        const val ID_MYPASS: Int = 13  // 나의 정기권
    }
}
