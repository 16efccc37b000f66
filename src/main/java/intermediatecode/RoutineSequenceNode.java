/*
 * Chains two routines so the parser can hold any number of them as nested pairs, each target
 * printing the first routine fully before the second.
 */
package intermediatecode;

/**
 * Two routines of one block, one after the other.
 */
public class RoutineSequenceNode extends RoutineNode {
    RoutineNode routine1;
    RoutineNode routine2;

    public RoutineSequenceNode(RoutineNode routine1, RoutineNode routine2) {
        super();
        this.routine1 = routine1;
        this.routine2 = routine2;
    }

    @Override
    public void printPythonCode(int level) {
        // Routines r1, r2 and r3 arrive as a pair of (r1, r2) and r3, so printing the left side
        // first keeps source order.
        routine1.printPythonCode(level);
        routine2.printPythonCode(level);
    }

    @Override
    public void printJavaCode(int level) {
        routine1.printJavaCode(level);
        routine2.printJavaCode(level);
    }

    @Override
    public void printCSCode(int level) {
        routine1.printCSCode(level);
        routine2.printCSCode(level);
    }

    @Override
    public void printPHPCode(int level) {
        routine1.printPHPCode(level);
        routine2.printPHPCode(level);
    }
}
