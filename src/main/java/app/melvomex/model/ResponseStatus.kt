/*
 * Four status constants; an exhaustive when over this type must handle each one or use else.
 */
package app.melvomex.model

enum class ResponseStatus {
  Success, Error, Pong, Etc
}
