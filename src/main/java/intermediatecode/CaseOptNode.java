package intermediatecode;

import comment.Comment;

/**
 * One option of a case statement: a value expression and the instruction it selects.
 */
public class CaseOptNode extends InstructionNode {

    ExpressionNode expr;
    InstructionNode instr;
    AssignmentNode initValueNode;
    IdentifierNode identifierNode;
    ExpressionNode expressionNode;

    public CaseOptNode() {
    }

    public CaseOptNode(ExpressionNode expr, InstructionNode instr) {
        this.expr = expr;
        this.instr = instr;
    }

    public CaseOptNode(ExpressionNode expr, InstructionNode instr, Comment[] commentsInsideInstr) {
        this.expr = expr;
        this.instr = instr;
        this.commentsInsideInstr = commentsInsideInstr;
    }

    @Override
    public void generateThreeAddressesCode(int begin, int after) {
        // expressionNode is the case's selector in three-address form. When it differs from expr
        // the body is skipped to the next option; else the body runs and goes on after the case.
        despues = after;
        int etiqueta = newLabel(), siguiente = newLabel();

        expressionNode.printConditionalGotoThreeAddressesCode(expressionNode + " == " + expr, 0, siguiente);
        printAThreeAddressesCodeLabel(etiqueta);
        instr.generateThreeAddressesCode(etiqueta, after);
        aThreeAddressesCodeLine("goto L" + after);
        printAThreeAddressesCodeLabel(siguiente);

    }

    @Override
    public void printJavaCode(int level) {
        printAJavaCodeLine(level, "case " + expr.generateExpressionJavaCode() + " :");
        instr.printJavaCode(level + 1);
        printAJavaCodeLine(level + 1, "break; ");
    }

    @Override
    public void printPythonCode(int level) {
        printAPythonCodeLine(level, "case " + expr.generateExpressionPythonCode() + ":");
        instr.printPythonCode(level + 1);
    }

    @Override
    public void printPHPCode(int level) {
        printAPHPCodeLine(level, "case " + expr.generateExpressionPHPCode() + " :");
        instr.printPHPCode(level + 1);
        printAPHPCodeLine(level + 1, "break; ");
    }

    @Override
    public void printCSCode(int level) {
        printACSCodeLine(level, "case " + expr.generateExpressionCSCode() + " :");
        instr.printCSCode(level + 1);
        // C# does not allow falling through from one case section to the next, so every option
        // ends with break, as in Java and PHP.
        printACSCodeLine(level + 1, "break; ");
    }

    @Override
    public void asignValues() {
        instr.asignValues();
        System.out.println("The value of expr " + expr + " in the Case instruction is " + expr.getValue());
    }

}
