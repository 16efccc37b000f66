package intermediatecode;

import lexical.DataType;

/**
 * A temporary name of three-address code: t1, t2, ...
 */
public class TemporaryNode extends ExpressionNode {
    private static int count = 0;
    private final int number = ++count;

    public TemporaryNode(DataType dataType) {
        super(null, dataType);
    }

    @Override
    public String toString() {
        return "t" + number;
    }
}
