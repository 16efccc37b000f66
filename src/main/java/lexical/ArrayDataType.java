/*
 * Array type of a fixed size over an element type, named like Array[5] Of Integer.
 */
package lexical;

public class ArrayDataType extends DataType {
    public final int size;
    public final DataType elementType;

    public ArrayDataType(int size, DataType elementType) {
        super("Array[" + size + "] Of " + elementType);
        this.size = size;
        this.elementType = elementType;
    }
}
