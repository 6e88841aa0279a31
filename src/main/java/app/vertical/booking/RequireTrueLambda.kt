package app.vertical.booking

// Callback handed to fetchPaymentInfo; fails when it is called with false.
internal object RequireTrueLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            // Thrown without a message, so only the exception type reaches callers.
            throw IllegalStateException()
        }
    }
}
