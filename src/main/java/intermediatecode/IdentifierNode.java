package intermediatecode;

import lexical.ArrayDataType;
import lexical.DataType;
import lexical.Token;

/**
 * A declared name. It holds its value while the program runs: null until assigned, an array an
 * Object[] of its size.
 */
public class IdentifierNode extends ExpressionNode {
    public Object value;

    public IdentifierNode(Token token, DataType dataType) {
        super(token, dataType);
        if (dataType instanceof ArrayDataType array)
            value = new Object[array.size];
    }

    @Override
    public Object getValue() {
        return value;
    }
}
