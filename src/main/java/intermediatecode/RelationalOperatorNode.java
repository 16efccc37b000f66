/*
 * Represents a binary comparison between two expressions and turns it into several outputs: a
 * Boolean result type during checking, a conditional jump in three-address code, source text for
 * Java, Python, PHP and C#, and a directly computed value. The operator is chosen by the token's
 * numeric id. Each of the four source generators maps the same six ids to the same operator text,
 * and getValue maps them to the matching Java comparison. The operands are reached through the
 * inherited expr1 and expr2, so every call recurses into both subtrees, left before right.
 */
package intermediatecode;

import lexical.DataType;
import lexical.Token;

public class RelationalOperatorNode extends LogicalOperatorNode {

    /**
     * The token supplies both the printed operator and the numeric id that the generators and
     * getValue switch on.
     */
    public RelationalOperatorNode(Token relationOpToken, ExpressionNode e1, ExpressionNode e2) {
        super(relationOpToken, e1, e2);
    }

    @Override
    public DataType getDataType(DataType lt, DataType rt) {
        // Types are compared by their string form, so a result type exists when both operands share
        // one or are both numeric, such as Integer against Real. Any other mismatch gives null.
        if (lt.toString().equals(rt.toString()) || DataType.maxNumericType(lt, rt) != null)
            return DataType.Boolean;
        return null;
    }

    @Override
    public void printGotoThreeAddressesCode(int lt, int lf) {
        // Both operands are lowered before the condition is built, left then right, and the text
        // of the returned nodes goes into the condition rather than the text of expr1 and expr2.
        ExpressionNode ni1 = expr1.makeThreeAddressesCode();
        ExpressionNode ni2 = expr2.makeThreeAddressesCode();
        // Unlike the source generators, this uses the token's own string form for the operator
        // instead of a mapped symbol.
        String condicion = ni1.toString() + " " + token.toString() + " " + ni2.toString();
        // The two labels are passed on unchanged; printConditionalGotoThreeAddressesCode decides
        // which jump each one gets.
        printConditionalGotoThreeAddressesCode(condicion, lt, lf);
    }

    @Override
    public String generateExpressionJavaCode() {
        // An id outside the six listed leaves the operator empty, so the operands are joined with
        // nothing between them. Operands are not parenthesised, so their text goes in exactly as
        // produced.
        String operator = "";
        if (token.id == 615)
            operator = " <= ";
        else if (token.id == 613)
            operator = " >= ";
        else if (token.id == 611)
            operator = " != ";
        else if (token.id == 610)
            operator = " == ";
        else if (token.id == 62)
            operator = " > ";
        else if (token.id == 60)
            operator = " < ";

        return expr1.generateExpressionJavaCode() + operator + expr2.generateExpressionJavaCode();
    }

    @Override
    public String generateExpressionPythonCode() {
        // Same id-to-symbol table as the Java generator, since Python writes these six comparisons
        // the same way.
        String operator = "";
        if (token.id == 615)
            operator = " <= ";
        else if (token.id == 613)
            operator = " >= ";
        else if (token.id == 611)
            operator = " != ";
        else if (token.id == 610)
            operator = " == ";
        else if (token.id == 62)
            operator = " > ";
        else if (token.id == 60)
            operator = " < ";

        return expr1.generateExpressionPythonCode() + operator + expr2.generateExpressionPythonCode();
    }

    @Override
    public String generateExpressionPHPCode() {
        // PHP uses the same six symbols, so the table matches the other generators.
        String operator = "";
        if (token.id == 615)
            operator = " <= ";
        else if (token.id == 613)
            operator = " >= ";
        else if (token.id == 611)
            operator = " != ";
        else if (token.id == 610)
            operator = " == ";
        else if (token.id == 62)
            operator = " > ";
        else if (token.id == 60)
            operator = " < ";

        return expr1.generateExpressionPHPCode() + operator + expr2.generateExpressionPHPCode();
    }

    @Override
    public String generateExpressionCSCode() {
        // C# shares the same comparison symbols, so only the recursive calls differ from the other
        // generators.
        String operator = "";
        if (token.id == 615)
            operator = " <= ";
        else if (token.id == 613)
            operator = " >= ";
        else if (token.id == 611)
            operator = " != ";
        else if (token.id == 610)
            operator = " == ";
        else if (token.id == 62)
            operator = " > ";
        else if (token.id == 60)
            operator = " < ";

        return expr1.generateExpressionCSCode() + operator + expr2.generateExpressionCSCode();
    }

    @Override
    public String toString() {
        // Uses the token's text rather than the mapped symbol, and recurses through the operands'
        // toString.
        return expr1 + " " + token + " " + expr2;
    }

    @Override
    public Object getValue() {

        // Starts as Integer 0, not a Boolean. It is returned unchanged when an operand is missing,
        // when the id matches no case, or when non-numeric operands use an id other than 610 or
        // 611.
        Object value = 0;
        // Gets the numeric value of the operands
        Object value1 = expr1.getValue();
        Object value2 = expr2.getValue();
        // If error returns, the guard below skips the comparison for a missing operand.
        if (value1 == null)
            error("Running error. " + expr1 + " is not initialize");
        if (value2 == null)
            error("Running error. " + expr2 + " is not initialize");
        if ((value1 != null) && (value2 != null)) {
                // The branch follows the combined type from maxNumericType. Only a result named
                // Integer uses the Integer casts. Two Booleans have none, and only = and <> compare them.
                DataType type = DataType.maxNumericType(expr1.dataType, expr2.dataType);
                // With no numeric type, only ids 610 and 611 compare, through equals. For Boolean
                // true against true under id 611, equals gives true and the id test gives false,
                // so the result is false.
                if (type == null) {
                    if (token.id == 610 || token.id == 611)
                        value = value1.equals(value2) == (token.id == 610);
                } else if (type.lexeme.equals("Integer")) {
                    switch (token.id) {
                        case 60:
                            value = ((Integer) value1) < ((Integer) value2);
                            break;
                        case 62:
                            value = ((Integer) value1) > ((Integer) value2);
                            break;

                        case 613:
                            value = ((Integer) value1) >= ((Integer) value2);
                            break;
                        case 615:
                            value = ((Integer) value1) <= ((Integer) value2);
                            break;
                        case 611:
                            // intValue unboxes both sides, so != compares numbers rather than
                            // Integer object identity; the same applies to == below.
                            value = ((Integer) value1).intValue() != ((Integer) value2).intValue();
                            break;
                        case 610:
                            value = ((Integer) value1).intValue() == ((Integer) value2).intValue();
                            break;
                    }
                } else {
                    // Equal values take this branch and are cast to Double directly, without the
                    // Integer widening done in the other branch.
                    if (value1.equals(value2)) {
                        switch (token.id) {
                            case 60:
                                value = ((Double) value1) < ((Double) value2);
                                break;
                            case 62:
                                value = ((Double) value1) > ((Double) value2);
                                break;

                            case 613:
                                value = ((Double) value1) >= ((Double) value2);
                                break;
                            case 615:
                                value = ((Double) value1) <= ((Double) value2);
                                break;
                            case 611:
                                // doubleValue unboxes so the comparison is numeric rather than by
                                // Double object reference.
                                value = ((Double) value1).doubleValue() != ((Double) value2).doubleValue();
                                break;
                            case 610:
                                value = ((Double) value1).doubleValue() == ((Double) value2).doubleValue();
                                break;
                        }
                    } else {
                        // Change to compatible value
                        if (expr1.dataType == DataType.Integer)
                            value1 = ((Integer) value1) * 1.0;
                        if (expr2.dataType == DataType.Integer)
                            value2 = ((Integer) value2) * 1.0;

                        // Both operands are Double by now. For Integer 3 against Real 2.5 under id
                        // 62, value1 becomes 3.0 and 3.0 > 2.5 gives true.
                        switch (token.id) {
                            case 60:
                                value = ((Double) value1) < ((Double) value2);
                                break;
                            case 62:
                                value = ((Double) value1) > ((Double) value2);
                                break;

                            case 613:
                                value = ((Double) value1) >= ((Double) value2);
                                break;
                            case 615:
                                value = ((Double) value1) <= ((Double) value2);
                                break;
                            case 611:
                                value = ((Double) value1).doubleValue() != ((Double) value2).doubleValue();
                                break;
                            case 610:
                                value = ((Double) value1).doubleValue() == ((Double) value2).doubleValue();
                                break;
                        }
                    }
                }
        }

        return value;
    }
}
