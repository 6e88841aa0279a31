/*
 * Lists three use states: enabled, disabled and ready.
 */
package payment4

enum class UseStatus {

    ENABLED,

    DISABLED,

    READY,
}
