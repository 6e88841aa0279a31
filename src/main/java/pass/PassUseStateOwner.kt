package pass

/**
 * Owner of the "use the pass for this trip" choice that the pass-use dialog's two buttons set.
 */
interface PassUseStateOwner {
    fun setPassUseState(usePass: Boolean)
}
