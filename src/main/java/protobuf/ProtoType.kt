/*
 * Property annotation that selects one IntegerEncoding constant for that property.
 */
package protobuf

@Target(AnnotationTarget.PROPERTY)
public annotation class ProtoType(val type: IntegerEncoding)
