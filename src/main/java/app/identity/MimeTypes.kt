/*
 * Wildcard type that accepts any file and serves as RequestFileOpenParam's default mimeType.
 */
package app.identity

val DEFAULT_MIME_TYPE: MimeType = MimeType(listOf("*/*"))
