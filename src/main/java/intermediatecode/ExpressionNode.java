package intermediatecode;

import lexical.DataType;
import lexical.Token;

/**
 * Base of the expressions. By itself it stands for a name or a value that needs no reduction.
 */
public class ExpressionNode extends Node {
    public Token token;
    public DataType dataType;
    public boolean isFactor = true;

    public ExpressionNode(Token token, DataType dataType) {
        this.token = token;
        this.dataType = dataType;
    }

    /**
     * The expression with its operands reduced to names, constants or temporaries.
     */
    public ExpressionNode generateThreeAddressesCode() {
        return this;
    }

    /**
     * The expression reduced to a single name, constant or temporary.
     */
    public ExpressionNode makeThreeAddressesCode() {
        return generateThreeAddressesCode();
    }

    public void printGotoThreeAddressesCode(int labelTrue, int labelFalse) {
        printConditionalGotoThreeAddressesCode(toString(), labelTrue, labelFalse);
    }

    /**
     * Jumps on a condition; a label of 0 means fall through.
     */
    public void printConditionalGotoThreeAddressesCode(String condition, int labelTrue, int labelFalse) {
        if (labelTrue != 0)
            aThreeAddressesCodeLine("if " + condition + " goto L" + labelTrue);
        if (labelTrue != 0 && labelFalse != 0)
            aThreeAddressesCodeLine("goto L" + labelFalse);
        else if (labelFalse != 0)
            aThreeAddressesCodeLine("iffalse " + condition + " goto L" + labelFalse);
    }

    public String generateExpressionPythonCode() {
        return toString();
    }

    public String generateExpressionJavaCode() {
        return toString();
    }

    public String generateExpressionCSCode() {
        return toString();
    }

    public String generateExpressionPHPCode() {
        return "$" + this;
    }

    public void printPHPCode(int level) {
        printAPHPCodeLine(level, generateExpressionPHPCode());
    }

    public Object getValue() {
        return token.getValue();
    }

    @Override
    public String toString() {
        return token.toString();
    }
}
