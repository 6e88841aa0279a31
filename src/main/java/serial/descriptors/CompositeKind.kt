/*
 * A sealed set of serial kinds for structured values: classes, lists, maps and objects.
 */
package serial.descriptors

public sealed class CompositeKind : SerialKind() {
    public object CLASS : CompositeKind()

    public object LIST : CompositeKind()

    public object MAP : CompositeKind()

    public object OBJECT : CompositeKind()
}
