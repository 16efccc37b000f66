/*
 * Builds a binary operator over two Boolean operands, rejecting any other types at construction,
 * and turns it into jumps that set a temporary to true or false.
 */
package intermediatecode;

import lexical.DataType;
import lexical.Token;

/**
 * An operator with a Boolean result. Used as a value, three-address code computes it into a
 * temporary with jumps.
 */
public class LogicalOperatorNode extends ExpressionNode {
    public ExpressionNode expr1;
    public ExpressionNode expr2;

    public LogicalOperatorNode(Token token, ExpressionNode expr1, ExpressionNode expr2) {
        super(token, null);
        this.expr1 = expr1;
        this.expr2 = expr2;
        isFactor = false;
        // The type passed to super is null until getDataType decides it; any operand that is not
        // Boolean keeps it null and raises the semantic error.
        dataType = getDataType(expr1.dataType, expr2.dataType);
        if (dataType == null) {
            error("Semantic error: Incompatible data type in the operands of " + token);
        }
    }

    public DataType getDataType(DataType lt, DataType rt) {
        if (lt == DataType.Boolean && rt == DataType.Boolean)
            return DataType.Boolean;
        return null;
    }

    @Override
    public ExpressionNode generateThreeAddressesCode() {
        int labelFalse = newLabel(), after = newLabel();
        TemporaryNode temporary = new TemporaryNode(dataType);
        // With labelTrue 0 the test is a single iffalse jump; with labels 5 and 6 and temporary t3
        // the lines are that jump to L5, t3 = true, goto L6, L5:, t3 = false, L6:.
        printGotoThreeAddressesCode(0, labelFalse);
        aThreeAddressesCodeLine(temporary + " = true");
        aThreeAddressesCodeLine("goto L" + after);
        printAThreeAddressesCodeLabel(labelFalse);
        aThreeAddressesCodeLine(temporary + " = false");
        printAThreeAddressesCodeLabel(after);
        return temporary;
    }
}
