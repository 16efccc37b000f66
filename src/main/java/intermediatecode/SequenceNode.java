/*
 * Joins two statements; each operation handles the first statement and then the second, and
 * three-address code places a fresh label between them.
 */
package intermediatecode;

/**
 * Two statements, one after the other.
 */
public class SequenceNode extends InstructionNode {
    InstructionNode instr1;
    InstructionNode instr2;

    public SequenceNode(InstructionNode instr1, InstructionNode instr2) {
        this.instr1 = instr1;
        this.instr2 = instr2;
    }

    @Override
    public void generateThreeAddressesCode(int begin, int after) {
        // With begin L1 and after L2, a new label L3 gives instr1 the range L1 to L3, prints L3:,
        // and gives instr2 L3 to L2; the label is taken before instr1 generates, so it is numbered
        // below instr1's own labels.
        int label = newLabel();
        instr1.generateThreeAddressesCode(begin, label);
        printAThreeAddressesCodeLabel(label);
        instr2.generateThreeAddressesCode(label, after);
    }

    @Override
    public void printPythonCode(int level) {
        instr1.printPythonCode(level);
        instr2.printPythonCode(level);
    }

    @Override
    public void printJavaCode(int level) {
        instr1.printJavaCode(level);
        instr2.printJavaCode(level);
    }

    @Override
    public void printCSCode(int level) {
        instr1.printCSCode(level);
        instr2.printCSCode(level);
    }

    @Override
    public void printPHPCode(int level) {
        instr1.printPHPCode(level);
        instr2.printPHPCode(level);
    }

    @Override
    public void printSemanticTree(int level) {
        instr1.printSemanticTree(level);
        instr2.printSemanticTree(level);
    }

    @Override
    public void asignValues() {
        instr1.asignValues();
        instr2.asignValues();
    }
}
