/*
 * Represents a case statement as a selector expression and its options, and emits it as jumps, as
 * a switch or match in the targets, or runs it. Three-address code reduces the selector once and
 * hands that single name to every option, which then writes its own test and body against the same
 * begin and after labels. The printers take the statement's comments from commentsInsideInstr: the
 * first before the header, the second before the closing line.
 */
package intermediatecode;

import java.util.List;

import comment.Comment;

/**
 * Case statement: a selector and its options. Only the option whose value equals the selector's
 * runs.
 */
public class CaseNode extends InstructionNode {
    ExpressionNode expr;
    List<CaseOptNode> options;

    public CaseNode(ExpressionNode expr, List<CaseOptNode> options, Comment[] commentsInsideInstr) {
        this.expr = expr;
        this.options = options;
        this.commentsInsideInstr = commentsInsideInstr;
    }

    @Override
    public void generateThreeAddressesCode(int begin, int after) {
        despues = after;
        // Reducing here instead of in each option evaluates the selector once; a compound selector
        // becomes one temporary that every option compares against.
        ExpressionNode selector = expr.makeThreeAddressesCode();
        for (CaseOptNode option : options) {
            option.expressionNode = selector;
            option.generateThreeAddressesCode(begin, after);
        }
    }

    @Override
    public void printJavaCode(int level) {
        printAJavaCodeLineComment(commentsInsideInstr[0].getComments(level, "Java"));
        printAJavaCodeLine(level, "switch (" + expr.generateExpressionJavaCode() + ") {");
        for (CaseOptNode option : options)
            option.printJavaCode(level + 1);
        printAJavaCodeLineComment(commentsInsideInstr[1].getComments(level, "Java"));
        printAJavaCodeLine(level, "}");
    }

    @Override
    public void printPythonCode(int level) {
        // Python has no closing brace, so the opening comments are appended to the match line and
        // the closing ones get a line of their own.
        printAPythonCodeLine(level, "match " + expr.generateExpressionPythonCode() + ": " + commentsInsideInstr[0].getComments(level, "Python"));
        for (CaseOptNode option : options)
            option.printPythonCode(level + 1);
        printAPythonCodeLine(level, commentsInsideInstr[1].getComments(level, "Python"));
    }

    @Override
    public void printPHPCode(int level) {
        printAPHPCodeLineComment(commentsInsideInstr[0].getComments(level, "PHP"));
        printAPHPCodeLine(level, "switch (" + expr.generateExpressionPHPCode() + ") {");
        for (CaseOptNode option : options)
            option.printPHPCode(level + 1);
        printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "PHP"));
        printAPHPCodeLine(level, "}");
    }

    @Override
    public void printCSCode(int level) {
        printACSCodeLineComment(commentsInsideInstr[0].getComments(level, "CS"));
        printACSCodeLine(level, "switch (" + expr.generateExpressionCSCode() + ") {");
        for (CaseOptNode option : options)
            option.printCSCode(level + 1);
        printACSCodeLineComment(commentsInsideInstr[1].getComments(level, "CS"));
        printACSCodeLine(level, "}");
    }

    @Override
    public void asignValues() {
        // Every option whose value equals the selector runs, in list order; a selector never
        // assigned is null and matches no option.
        Object selector = expr.getValue();
        for (CaseOptNode option : options)
            if (option.expr.getValue().equals(selector))
                option.asignValues();
    }
}
