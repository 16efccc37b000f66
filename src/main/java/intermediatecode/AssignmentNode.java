/*
 * Checks an assignment's types when it is built, then writes it as three-address code or as a line
 * of each target language, or runs it by storing the evaluated value into the variable's node. An
 * Integer result assigned to a Real variable is stored as a Double.
 */
package intermediatecode;

import comment.Comment;

import lexical.DataType;

/**
 * Assignment to a variable, such as x = expr.
 */
public class AssignmentNode extends InstructionNode {
    public IdentifierNode identifierNode;
    public ExpressionNode expressionNode;

    public AssignmentNode(IdentifierNode identifierNode, ExpressionNode expressionNode, Comment[] commentsInsideInstr) {
        this.identifierNode = identifierNode;
        this.expressionNode = expressionNode;
        this.commentsInsideInstr = commentsInsideInstr;
        // The type rule is shared with array assignment; a null result means the types do not fit,
        // and error throws with this node's line.
        if (AssignmentArrayNode.getDataType(identifierNode.dataType, expressionNode.dataType) == null) {
            error("Semantic error: Incompatible data type between the variable and the expression");
        }
    }

    @Override
    public void generateThreeAddressesCode(int begin, int after) {
        // The expression is reduced before this line is written, so its temporaries print first;
        // only its operands are reduced, so the top operation goes straight into the variable
        // without one more temporary.
        aThreeAddressesCodeLine(identifierNode + " = " + expressionNode.generateThreeAddressesCode());
    }

    @Override
    public void printJavaCode(int level) {
        printAJavaCodeLineComment(commentsInsideInstr[0].getComments(level, "Java"));
        printAJavaCodeLine(level, identifierNode + " = " + expressionNode.generateExpressionJavaCode() + ";");
    }

    @Override
    public void printPythonCode(int level) {
        printAPythonCodeLine(level, identifierNode + " = " + expressionNode.generateExpressionPythonCode());
    }

    @Override
    public void printPHPCode(int level) {
        printAPHPCodeLine(level, "$" + identifierNode + " = " + expressionNode.generateExpressionPHPCode() + ";");
    }

    @Override
    public void printCSCode(int level) {
        printACSCodeLine(level, identifierNode + " = " + expressionNode.generateExpressionCSCode() + ";");
    }

    @Override
    public void asignValues() {
        // The value is widened before it is stored and traced, so a Real variable given 3 is
        // reported as 3.0.
        Object value = widened(expressionNode.getValue(), identifierNode.dataType);
        identifierNode.value = value;
        System.out.println("The value of id " + identifierNode + " is " + value);
    }

    /**
     * A Real variable or element keeps a Double, so an Integer value is widened.
     */
    static Object widened(Object value, DataType dataType) {
        // 3 with Real gives 3.0; any other value, or any other type, passes through unchanged.
        return value instanceof Integer number && dataType == DataType.Real ? number * 1d : value;
    }
}
