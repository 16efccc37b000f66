/*
 * Wraps a literal token and its data type as an expression leaf. It renders that leaf for each
 * target language and takes its value from the token. For the two shared Boolean constants it also
 * produces jumps in three-address code.
 */
package intermediatecode;

import lexical.DataType;
import lexical.Token;
import lexical.TokenFalseValue;
import lexical.TokenIntegerNumber;
import lexical.TokenRealNumber;
import lexical.TokenTrueValue;

public class ConstantNode extends ExpressionNode {

    /**
     * Shared Boolean constants; printGotoThreeAddressesCode compares by identity, so only these
     * two instances ever jump.
     */
    public static final ConstantNode True = new ConstantNode(new TokenTrueValue(), DataType.Boolean),
            False = new ConstantNode(new TokenFalseValue(), DataType.Boolean);

    public ConstantNode(Token tok, DataType type) {
        super(tok, type);
    }

    public ConstantNode(int i) {
        super(new TokenIntegerNumber(i), DataType.Integer);
    }

    public ConstantNode(double d) {
        super(new TokenRealNumber(d), DataType.Real);
    }

    @Override
    public void printGotoThreeAddressesCode(int Ltrue, int Lfalse) {
        // A label of 0 means fall through: True jumps only when Ltrue is set, False only when
        // Lfalse is set, and any other constant emits nothing.
        if (this == True && Ltrue != 0) {
            aThreeAddressesCodeLine("goto L" + Ltrue);
        } else if (this == False && Lfalse != 0) {
            aThreeAddressesCodeLine("goto L" + Lfalse);
        }
    }

    @Override
    public String generateExpressionPythonCode() {
        // Python capitalizes Boolean literals; any other token text is used as it stands.
        if (token.toString().equals("true")) {
            return "True";
        } else if (token.toString().equals("false")) {
            return "False";
        } else {
            return token.toString();
        }
    }

    @Override
    public String generateExpressionJavaCode() {
        if (token.toString().equals("true")) {
            return "true";
        } else if (token.toString().equals("false")) {
            return "false";
        } else {
            return token.toString();
        }
    }

    @Override
    public String generateExpressionPHPCode() {
        // PHP takes the token text unchanged, Booleans included.
        return token.toString();
    }

    @Override
    public String generateExpressionCSCode() {
        if (token.toString().equals("true")) {
            return "true";
        } else if (token.toString().equals("false")) {
            return "false";
        } else {
            return token.toString();
        }
    }

    @Override
    public void printPHPCode(int level) {
        printAPHPCodeLine(level, "$");
    }

    @Override
    public Object getValue() {
        // The value comes straight from the token, so the constant's type and its runtime value
        // both follow from how the token was built.
        return token.getValue();
    }

}
