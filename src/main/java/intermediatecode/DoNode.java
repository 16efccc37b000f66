/*
 * Models a loop whose body runs before its Boolean condition is tested. It emits three-address
 * code with a back jump to the body's start label, and a do-while form in Java, PHP and C#. Python
 * has no such loop, so its output emulates one. asignValues runs the body once and reports the
 * condition's value.
 */
package intermediatecode;

import comment.Comment;

import lexical.DataType;

public class DoNode extends InstructionNode {

    ExpressionNode expr;
    InstructionNode instr;

    public DoNode(ExpressionNode expr, InstructionNode instr) {
        this.expr = expr;
        this.instr = instr;
    }

    public DoNode(ExpressionNode expr, InstructionNode instr, Comment[] commentsInsideInstr) {
        this.expr = expr;
        this.instr = instr;
        this.commentsInsideInstr = commentsInsideInstr;
    }

    /**
     * Alternate setup that also checks that the condition is Boolean, reporting the error on the
     * expression node.
     */
    public void inic(ExpressionNode x, InstructionNode s) {
        expr = x;
        instr = s;
        if (expr.dataType != DataType.Boolean) {
            expr.error("Se requiere tipo booleano en do.");
        }
    }

    @Override
    public void generateThreeAddressesCode(int begin, int after) {
        // The body is generated with begin as its start and the new label as its exit; after the
        // body the condition jumps back to begin when true, and the 0 false label falls through to
        // whatever follows.
        despues = after;
        int start = newLabel();
        instr.generateThreeAddressesCode(begin, start);
        printAThreeAddressesCodeLabel(start);
        expr.printGotoThreeAddressesCode(begin, 0);
    }

    @Override
    public void printJavaCode(int level) {
        printAJavaCodeLineComment(commentsInsideInstr[0].getComments(level, "Java"));
        printAJavaCodeLine(level, "do {");
        instr.printJavaCode(level + 1);
        printAJavaCodeLineComment(commentsInsideInstr[1].getComments(level, "Java"));
        printAJavaCodeLine(level, "} while (" + expr.generateExpressionJavaCode() + "); ");
    }

    @Override
    public void printPythonCode(int level) {
        // Python has no do-while, so the body is printed once at this level and then again inside
        // a while loop, giving one unconditional run followed by repeats while the condition
        // holds.
        printAPythonCodeLine(level, "# Do-while emulation" + " " + commentsInsideInstr[0].getComments(level, "Python"));
        instr.printPythonCode(level);
        printAPythonCodeLine(level, "while " + expr.generateExpressionPythonCode() + ": " + commentsInsideInstr[1].getComments(level, "Python"));
        instr.printPythonCode(level + 1);
    }

    @Override
    public void printPHPCode(int level) {
        printAPHPCodeLineComment(commentsInsideInstr[0].getComments(level, "Java"));
        printAPHPCodeLine(level, "do {");
        instr.printPHPCode(level + 1);
        printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "Java"));
        printAPHPCodeLine(level, "} while (" + expr.generateExpressionPHPCode() + "); ");
    }

    @Override
    public void printCSCode(int level) {
        printACSCodeLineComment(commentsInsideInstr[0].getComments(level, "Java"));
        printACSCodeLine(level, "do {");
        instr.printCSCode(level + 1);
        printACSCodeLineComment(commentsInsideInstr[1].getComments(level, "Java"));
        printACSCodeLine(level, "} while (" + expr.generateExpressionCSCode() + "); ");
    }

    @Override
    public void asignValues() {
        // The body's assignments are done a single time; the condition is evaluated only so it can
        // be printed.
        instr.asignValues();
        System.out.println("The value of expr " + expr + " in the Do instruction is " + expr.getValue());
    }
}
