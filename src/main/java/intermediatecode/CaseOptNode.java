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
        // The body is emitted first, then its end label, then a jump back to begin when expr
        // holds. A false target of 0 means no jump is emitted for the false case.
        despues = after;
        int etiqueta = newLabel();

        instr.generateThreeAddressesCode(begin, etiqueta);
        printAThreeAddressesCodeLabel(etiqueta);
        expr.printGotoThreeAddressesCode(begin, 0);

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
