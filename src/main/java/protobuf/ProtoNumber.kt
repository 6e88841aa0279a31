/*
 * Annotation for properties that carries a single integer, number.
 */
package protobuf

@Target(AnnotationTarget.PROPERTY)
public annotation class ProtoNumber(val number: Int)
