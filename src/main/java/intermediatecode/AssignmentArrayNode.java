/*
 * Represents storing an expression's value into one array element. The constructor takes the array
 * name and index from an ArrayNode and checks that the element type accepts the expression type.
 * The node then emits three-address code or target-language assignment statements, or performs the
 * store at run time in asignValues.
 */
package intermediatecode;

import comment.Comment;

import lexical.ArrayDataType;
import lexical.DataType;

public class AssignmentArrayNode extends InstructionNode {

    public IdentifierNode variableNameArrayNode;
    public ExpressionNode indexArrayNode;
    public ExpressionNode expressionNode;

    /**
     * Both sides are reduced to basic types before getDataType compares them, so the array's
     * element type, not the array type itself, is what gets checked.
     */
    public AssignmentArrayNode(ArrayNode arrayNode, ExpressionNode expressionNode, Comment[] commentsInsideInstr) {
        variableNameArrayNode = arrayNode.variableName;
        indexArrayNode = arrayNode.index;
        this.expressionNode = expressionNode;
        this.commentsInsideInstr = commentsInsideInstr;

        DataType variableDataType = DataType.getBasicDataType(arrayNode.dataType);
        DataType expressionDataType = DataType.getBasicDataType(expressionNode.dataType);

        if (getDataType(variableDataType, expressionDataType) == null) {
            error("Semantic error: Incompatible data type between the variable and the expression");
        }
    }

    /**
     * Returns the expression type t2 when the assignment is allowed, otherwise null. Array types
     * are always rejected. Identical types are accepted, and so is any numeric pair, in either
     * direction. For example, an Integer element accepts a Real expression.
     */
    public static DataType getDataType(DataType t1, DataType t2) {
        if (t1 instanceof ArrayDataType || t2 instanceof ArrayDataType) {
            return null;
        }
        if (t1 == t2) {
            return t2;
        }
        if (DataType.isNumeric(t1) && DataType.isNumeric(t2)) {
            return t2;
        }
        return null;
    }

    @Override
    public void generateThreeAddressesCode(int startInstrLabel, int nextInstrLabel) {
        // The index is reduced before the value, so code produced for the index comes ahead of
        // code for the right-hand side; the final line then assigns one result to the other.
        String indexExpOutput = indexArrayNode.makeThreeAddressesCode().toString();
        String expressionOutput = expressionNode.makeThreeAddressesCode().toString();

        aThreeAddressesCodeLine(variableNameArrayNode.toString() + "[" + indexExpOutput + "] = " + expressionOutput);
    }

    @Override
    public void printJavaCode(int level) {
        // Only the Java output carries the comment captured before the instruction.
        printAJavaCodeLineComment(commentsInsideInstr[0].getComments(level, "Java"));
        printAJavaCodeLine(level, variableNameArrayNode.toString() + "[" + indexArrayNode.generateExpressionJavaCode() + "] = " + expressionNode.generateExpressionJavaCode() + ";");
    }

    @Override
    public void printPythonCode(int level) {
        printAPythonCodeLine(level, variableNameArrayNode.toString() + "[" + indexArrayNode.generateExpressionPythonCode() + "] = " + expressionNode.generateExpressionPythonCode());
    }

    @Override
    public void printPHPCode(int level) {
        // PHP variables carry a $ sign, so it is added in front of the array name.
        printAPHPCodeLine(level, "$" + variableNameArrayNode.toString() + "[" + indexArrayNode.generateExpressionPHPCode() + "] = " + expressionNode.generateExpressionPHPCode() + ";");
    }

    @Override
    public void printCSCode(int level) {
        printACSCodeLine(level, variableNameArrayNode.toString() + "[" + indexArrayNode.generateExpressionCSCode() + "] = " + expressionNode.generateExpressionCSCode() + ";");

    }

    @Override
    public void asignValues() {
        // The value is first widened to the array's element type and then stored at the index; the
        // index value must be an Integer within the array bounds, or the cast or the store throws.
        Object value = AssignmentNode.widened(expressionNode.getValue(), DataType.getBasicDataType(variableNameArrayNode.dataType));
        ((Object[]) variableNameArrayNode.getValue())[(Integer) indexArrayNode.getValue()] = value;
        System.out.println("The value of id [ARRAYDATATYPE] " + variableNameArrayNode + " is " + value);
    }
}
