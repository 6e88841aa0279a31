package tempordervo

/**
 * One line of the temp order's sub infos.
 */
data class TempOrderInfoVo(val text: String)

fun String.toTempOrderInfoVo(): TempOrderInfoVo = TempOrderInfoVo(this)
