/*
 * Marker annotation for properties; it carries no values.
 */
package protobuf

@Target(AnnotationTarget.PROPERTY)
public annotation class ProtoPacked
