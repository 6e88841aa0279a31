/*
 * Reads the sheet state's current address banner alpha on each call.
 */
package syromex

private class AddressBannerAlphaProvider(
    private val sheetState: SearchSheetState,
) : () -> Float {
    override fun invoke(): Float = sheetState.addressBannerViewAlpha.value
}
