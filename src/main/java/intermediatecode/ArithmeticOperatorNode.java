/*
 * Models a binary arithmetic operation over two typed subexpressions. The constructor fixes the
 * result type from the operands. The node can then turn itself into three-address form, into
 * expression text for Python, C#, Java or PHP, or into a value by evaluating both operands. Each
 * generator picks the operator text from the token id and renders both operands recursively. It
 * puts parentheses around any operand that is not a factor, so nested groupings survive in the
 * output.
 */
package intermediatecode;

import lexical.DataType;
import lexical.Token;

public class ArithmeticOperatorNode extends OperatorNode {

    /**
     * Left operand; its dataType feeds the result type and the Integer widening in getValue, as
     * does expr2's for the right side.
     */
    public ExpressionNode expr1;
    public ExpressionNode expr2;

    public ArithmeticOperatorNode(Token operatorToken, ExpressionNode expr1, ExpressionNode expr2) {
        super(operatorToken, null);
        this.expr1 = expr1;
        this.expr2 = expr2;
        // maxNumericType combines both operand types into the result type; a null result means the
        // pair is not numerically compatible, which is reported as a semantic error.
        dataType = DataType.maxNumericType(expr1.dataType, expr2.dataType);
        if (dataType == null) {
            error("Semantic error: Incompatible data type in operands");
        }
    }

    @Override
    public ExpressionNode generateThreeAddressesCode() {
        // Builds a fresh node from the reduced operands instead of changing this one, so the
        // constructor's type check runs again on the reduced operands.
        return new ArithmeticOperatorNode(token, expr1.makeThreeAddressesCode(), expr2.makeThreeAddressesCode());
    }

    /**
     * An operand that is not a factor is put in parentheses so it keeps its own grouping.
     */
    private static String operand(ExpressionNode expr, String code) {
        // For example, a + b as the left operand of * with c gives (a + b) * c, while a plain
        // factor such as c stays bare.
        return expr.isFactor ? code : "(" + code + ")";
    }

    @Override
    public String generateExpressionPythonCode() {
        String operator = "";

        // Ids 625 and 624 produce the modulo and integer-division forms; in Python 624 becomes //,
        // so an integer quotient stays integral, for example 7 // 2 gives 3.
        if (token.id == 625) {
            operator = " % ";

        } else if (token.id == 624) {
            operator = " // ";

        } else if (token.id == 43) {
            operator = " + ";

        } else if (token.id == 45) {
            operator = " - ";

        } else if (token.id == 42) {
            operator = " * ";

        } else if (token.id == 47) {
            operator = " / ";

        }

        return operand(expr1, expr1.generateExpressionPythonCode()) + operator + operand(expr2, expr2.generateExpressionPythonCode());
    }

    @Override
    public String generateExpressionCSCode() {
        String operator = "";

        if (token.id == 625) {
            operator = " % ";

        } else if (token.id == 624) {
            operator = " / ";

        } else if (token.id == 43) {
            operator = " + ";

        } else if (token.id == 45) {
            operator = " - ";

        } else if (token.id == 42) {
            operator = " * ";

        } else if (token.id == 47) {
            operator = " / ";

        }
        String codeExpr1;
        if (expr1.isFactor){
            codeExpr1 = expr1.generateExpressionCSCode();
        } else {
            // Unlike the other generators, the C# form builds the parenthesized operand inline and
            // leaves a trailing space after the closing parenthesis.
            codeExpr1 = "(" + expr1.generateExpressionCSCode() + ") ";
        }
        String codeExpr2;
        if (expr2.isFactor){
            codeExpr2 = expr2.generateExpressionCSCode();
        } else {
            codeExpr2 = "(" + expr2.generateExpressionCSCode() + ") ";
        }
        return codeExpr1 + operator + codeExpr2;
    }

    @Override
    public String generateExpressionJavaCode() {
        String operator = "";

        if (token.id == 625) {
            operator = " % ";

        } else if (token.id == 624) {
            operator = " / ";

        } else if (token.id == 43) {
            operator = " + ";

        } else if (token.id == 45) {
            operator = " - ";

        } else if (token.id == 42) {
            operator = " * ";

        } else if (token.id == 47) {
            operator = " / ";

        }

        return operand(expr1, expr1.generateExpressionJavaCode()) + operator + operand(expr2, expr2.generateExpressionJavaCode());
    }

    @Override
    public String generateExpressionPHPCode() {
        String operator = "";

        if (token.id == 625) {
            operator = " % ";

        } else if (token.id == 624) {
            // PHP has no integer-division operator, so id 624 returns an intdiv call at once; its
            // operands are passed as call arguments and need no parentheses of their own.
            return "intdiv(" + expr1.generateExpressionPHPCode() + ", " + expr2.generateExpressionPHPCode() + ")";

        } else if (token.id == 43) {
            operator = " + ";

        } else if (token.id == 45) {
            operator = " - ";

        } else if (token.id == 42) {
            operator = " * ";

        } else if (token.id == 47) {
            operator = " / ";

        }

        return operand(expr1, expr1.generateExpressionPHPCode()) + operator + operand(expr2, expr2.generateExpressionPHPCode());
    }

    @Override
    public void printPHPCode(int level) {
        printAPHPCodeLine(level, "$ FIXME: In ArithmeticOperatorNode.");
    }

    @Override
    public Object getValue() {
        Object operand1, operand2;
        Object result = 0;

        // Both operands are evaluated before either is checked, so each subexpression is evaluated
        // even when its sibling turns out to be null.
        operand1 = expr1.getValue();
        operand2 = expr2.getValue();

        // A null operand means the value behind it was never set; the error is reported, and if
        // control returns here the arithmetic is skipped and the initial 0 is returned.
        if (operand1 == null) {
            error("Semantic error: An Operand of the " + token + " is not inittialized in line [?].");
        }
        if (operand2 == null) {
            error("Semantic error: An Operand of the " + token + " is not inittialized in line [?].");
        }
        DataType dataType;
        dataType = DataType.maxNumericType(expr1.dataType, expr2.dataType);

        if (operand1 != null && operand2 != null) {
            // The combined type decides the arithmetic: an Integer result uses int casts, where /
            // and Div both truncate toward zero, so 7 / 2 and 7 Div 2 give 3, -7 Div 2 gives -3,
            // and 7 Mod 2 gives 1.
            if (dataType.lexeme.equals("Integer")) {
                switch (token.toString()) {
                    case "+" -> {
                        result = (int) operand1 + (int) operand2;
                    }
                    case "-" -> {
                        result = (int) operand1 - (int) operand2;
                    }
                    case "*" -> {
                        result = (int) operand1 * (int) operand2;
                    }
                    case "/" -> {
                        result = (int) operand1 / (int) operand2;
                    }
                    case "Mod" -> {
                        result = (int) operand1 % (int) operand2;
                    }
                    case "Div" -> {
                        result = (int) operand1 / (int) operand2;
                    }
                }
            } else if (operand1.equals(operand2)) {
                switch (token.toString()) {
                    case "+" -> {
                        result = (Double) operand1 + (Double) operand2;
                    }
                    case "-" -> {
                        result = (Double) operand1 - (Double) operand2;
                    }
                    case "*" -> {
                        result = (Double) operand1 * (Double) operand2;
                    }
                    case "/" -> {
                        result = (Double) operand1 / (Double) operand2;
                    }
                }
            } else {
                // Integer operands are widened to double before the operation
                if (expr1.dataType == DataType.Integer) {
                    // For example, 7 (Integer) / 2.0 (Real) widens 7 to 7.0 and yields 3.5 as a
                    // Double.
                    operand1 = ((int) operand1) * 1d;
                }
                if (expr2.dataType == DataType.Integer) {
                    operand2 = ((int) operand2) * 1d;
                }
                switch (token.toString()) {
                    case "+" -> {
                        result = (Double) operand1 + (Double) operand2;
                    }
                    case "-" -> {
                        result = (Double) operand1 - (Double) operand2;
                    }
                    case "*" -> {
                        result = (Double) operand1 * (Double) operand2;
                    }
                    case "/" -> {
                        result = (Double) operand1 / (Double) operand2;
                    }
                }
            }
        }
        // The result stays 0 when the operator has no case in the branch taken; the Real branches
        // list only +, -, * and /.
        return result;
    }

    @Override
    public String toString() {
        // Operands print through their own toString with no parentheses, so a nested grouping is
        // not visible in this form.
        return expr1 + " " + token + " " + expr2;
    }
}
