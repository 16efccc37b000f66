/*
 * Models one indexed array element as an expression and renders it for three-address code, the
 * four target languages and evaluation. It extends OperatorNode but sets isFactor back to true,
 * and its type is the element type rather than the array's.
 */
package intermediatecode;

import lexical.DataType;

/**
 * One element of an array, such as a[i]. Its type is the element type.
 */
public class ArrayNode extends OperatorNode {
    public IdentifierNode variableName;
    public ExpressionNode index;

    public ArrayNode(IdentifierNode variableName, ExpressionNode index, DataType dataType) {
        super(variableName.token, dataType);
        this.variableName = variableName;
        this.index = index;
        isFactor = true;
    }

    @Override
    public ExpressionNode generateThreeAddressesCode() {
        // Reduces only the index, so a[i + 1] writes the index into a temporary such as t1 and
        // yields a[t1]; the element itself becomes a temporary only through
        // OperatorNode.makeThreeAddressesCode.
        return new ArrayNode(variableName, index.makeThreeAddressesCode(), dataType);
    }

    @Override
    public String generateExpressionPythonCode() {
        return variableName + "[" + index.generateExpressionPythonCode() + "]";
    }

    @Override
    public String generateExpressionJavaCode() {
        return variableName + "[" + index.generateExpressionJavaCode() + "]";
    }

    @Override
    public String generateExpressionCSCode() {
        return variableName + "[" + index.generateExpressionCSCode() + "]";
    }

    @Override
    public String generateExpressionPHPCode() {
        return "$" + variableName + "[" + index.generateExpressionPHPCode() + "]";
    }

    @Override
    public Object getValue() {
        // Reads the Object[] held by the array's identifier; an element never assigned gives null,
        // and an index out of range throws, which Main reports as a failure.
        return ((Object[]) variableName.getValue())[(Integer) index.getValue()];
    }

    @Override
    public String toString() {
        return variableName + "[" + index + "]";
    }
}
