/*
 * Lists four dispatch states as plain enum constants, with no properties or methods.
 */
package app.wheel.call

enum class DispatchStatus { DISPATCHING, RESERVED, RETRY_DISPATCH, USER_WAIT }
