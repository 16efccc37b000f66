package lexical;

/**
 * A type of the language. The three basic types are shared instances, so they compare by
 * reference.
 */
public class DataType {

    public static final DataType Integer = new DataType("Integer"), Real = new DataType("Real"),
            Boolean = new DataType("Boolean");

    public final String lexeme;

    public DataType(String lexeme) {
        this.lexeme = lexeme;
    }

    public static boolean isNumeric(DataType type) {
        return type == Integer || type == Real;
    }

    /**
     * The wider of two numeric types, or null when either is not numeric.
     */
    public static DataType maxNumericType(DataType type1, DataType type2) {
        if (!isNumeric(type1) || !isNumeric(type2))
            return null;
        return (type1 == Real || type2 == Real) ? Real : Integer;
    }

    /**
     * The element type an array is made of, or the type itself when it is not an array.
     */
    public static DataType getBasicDataType(DataType type) {
        if (type instanceof ArrayDataType array)
            return getBasicDataType(array.elementType);
        return type;
    }

    @Override
    public String toString() {
        return lexeme;
    }
}
