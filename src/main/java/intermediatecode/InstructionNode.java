/*
 * Gives every statement operation an empty default that statement nodes override, and a shared
 * empty statement the parser compares by identity.
 */
package intermediatecode;

/**
 * Base of the statements. Null is the empty statement: it prints and does nothing.
 */
public class InstructionNode extends Node {
    public static final InstructionNode Null = new InstructionNode();
    public static boolean onlyOnce = true;
    int despues = 0;

    public void generateThreeAddressesCode(int begin, int after) {
    }

    public void printPythonCode(int level) {
    }

    public void printJavaCode(int level) {
    }

    public void printCSCode(int level) {
    }

    public void printPHPCode(int level) {
    }

    public void printPHPCode(int level, boolean putDecls, boolean putIntrs) {
    }

    public void printPHPCode(int level, String routine_type) {
    }

    public void printSemanticTree(int level) {
        // The empty statement prints nothing; other statements print just their class name unless
        // they override this.
        if (this != Null)
            printASemanticTreeLine(level, getClass().getSimpleName());
    }

    public void asignValues() {
    }
}
