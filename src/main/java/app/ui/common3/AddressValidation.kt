/*
 * Holds the per-field validation state of an address form; isAllSuccess is computed once when an
 * instance is built, so a change needs a new instance, such as one made with copy().
 */
package app.ui.common3

data class AddressValidation(
    val isValidDetailAddress: ValidationResult = ValidationResult.None,
    val isValidationUserName: ValidationResult = ValidationResult.None,
    val isValidationUserPhone: ValidationResult = ValidationResult.None
) {
    /**
     * True only if all three fields are Success; None or Fail in any field makes it false.
     */
    val isAllSuccess = isValidDetailAddress is ValidationResult.Success
            && isValidationUserName is ValidationResult.Success
            && isValidationUserPhone is ValidationResult.Success
}
