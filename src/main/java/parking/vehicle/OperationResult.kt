/*
 * Gives each operation outcome an integer code: success is 1 and failure is -1.
 */
package parking.vehicle

enum class OperationResult(val value: Int) {
    SUCCESS(1),
    FAIL(-1)
}
