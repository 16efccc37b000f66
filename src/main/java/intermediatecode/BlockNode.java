package intermediatecode;

import comment.Comment;

/**
 * Groups three parts of a block: declarations, nested routines and the instruction body. For each
 * target language it prints them in that order, with the flags choosing which parts appear and
 * blockType deciding how declarations print and whether a Program banner is emitted. Comments
 * captured around the block sit in commentsInsideInstr, index 0 before it and index 1 after it.
 * Three-address code, the semantic tree and value assignment visit only the instruction body.
 */
public class BlockNode extends InstructionNode {

    /**
     * Compared against Program, Function and Procedure; the default Instruction matches none of
     * them, so it gets the generic handling in each printer.
     */
    String blockType = "Instruction";
    String programDescription = "";
    /**
     * These three flags are public so a caller can enable parts before printing; by default only
     * the instructions are printed.
     */
    public Boolean blockPrintDeclarations = false;
    public Boolean blockPrintRoutines = false;
    public Boolean blockPrintInstructions = true;
    DeclarationNode declarationNode;
    RoutineNode routineNode;
    InstructionNode instructionNode;

    public BlockNode(DeclarationNode declarationNode,
            RoutineNode routineNode,
            InstructionNode instructionNode,
            Comment[] commentsInsideInstr) {
        this.declarationNode = declarationNode;
        this.routineNode = routineNode;
        this.instructionNode = instructionNode;
        this.commentsInsideInstr = commentsInsideInstr;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    @Override
    public void generateThreeAddressesCode(int begin, int after) {
        // Declarations and routines yield no three-address code here; begin and after pass
        // straight to the body.
        instructionNode.generateThreeAddressesCode(begin, after);
    }

    @Override
    public void printPythonCode(int level) {
        printAPythonCodeLine(level, commentsInsideInstr[0].getComments(level, "Python"));

        // Python prints declarations whatever the block type; only Function and Procedure blocks
        // also call printPythonCodeGlobal.
        if (blockPrintDeclarations == true) {
            declarationNode.printPythonCode(level);
            if (blockType.equals("Function") || blockType.equals("Procedure")) {
                declarationNode.printPythonCodeGlobal(level);
            }
        }
        // routineNode may be null, so routines print only when one exists; declarationNode and
        // instructionNode have no such check and must be present whenever their part is printed.
        if (blockPrintRoutines == true && routineNode != null) {
            routineNode.printPythonCode(level);
        }
        if (blockPrintInstructions == true) {
            // A Program block prints its description and then an empty line before the body's own
            // output.
            if (blockType.equals("Program")) {
                printAPythonCodeLine(level, "print(\"" + programDescription + "\")");
                printAPythonCodeLine(level, "print()");
            }
            instructionNode.printPythonCode(level);
            printAPythonCodeLine(level, commentsInsideInstr[1].getComments(level, "Python"));
        }
    }

    public void printPythonPIDCode(int level) {
        // Emits Python lines that import psutil and print the process id, the parent id and the
        // status, but only when PYTHONSHOWPIDS is set; otherwise nothing is written.
        if (PYTHONSHOWPIDS == true) {
            printAPythonCodeLine(level, "import psutil");
            printAPythonCodeLine(level, "import os");
            printAPythonCodeLine(level, "import time");
            printAPythonCodeLine(level, "from multiprocessing import Process, Value");
            printAPythonCodeLine(level, "");
            printAPythonCodeLine(level, "p = psutil.Process(os.getpid())");
            printAPythonCodeLine(level, "print(\"Process id:\", p.pid)");
            printAPythonCodeLine(level, "print(\"Parent process (shell) id:\", p.ppid())");
            printAPythonCodeLine(level, "print(\"Process status:\", p.status())");
        }
    }

    @Override
    public void printCSCode(int level) {
        // In C#, Java and PHP, declarations print only for Program (passing true) or for Function
        // and Procedure (passing false); with the default Instruction type none appear even when
        // the flag is on.
        if (blockPrintDeclarations == true) {
            if (blockType.equals("Program")) {
                declarationNode.printCSCode(level, true);
            }
            if (blockType.equals("Function") || blockType.equals("Procedure")) {
                declarationNode.printCSCode(level, false);
            }
        }
        if (blockPrintRoutines == true && routineNode != null) {
            routineNode.printCSCode(level);
        }
        if (blockPrintInstructions == true) {
            if (blockType.equals("Program")) {
                printACSCodeLine(level, "Console.WriteLine(\"" + programDescription + "\");");
                printACSCodeLine(level, "Console.WriteLine();");
            }
            instructionNode.printCSCode(level);
        }
    }

    @Override
    public void printJavaCode(int level) {
        // onlyOnce is set to true before anything of this block is printed, as is done again for
        // each routine kind in the staged PHP printer.
        onlyOnce = true;
        printAJavaCodeLineComment(commentsInsideInstr[0].getComments(level, "java"));

        if (blockPrintDeclarations == true) {
            if (blockType.equals("Program")) {
                declarationNode.printJavaCode(level, true);
            }
            if (blockType.equals("Function") || blockType.equals("Procedure")) {
                declarationNode.printJavaCode(level, false);
            }
        }
        if (blockPrintRoutines == true && routineNode != null) {
            routineNode.printJavaCode(level);
        }
        if (blockPrintInstructions == true) {
            if (blockType.equals("Program")) {
                printAJavaCodeLine(level, "System.out.println(\"" + programDescription + "\");");
                printAJavaCodeLine(level, "System.out.println();");
            }

            instructionNode.printJavaCode(level);
        }
        printAJavaCodeLineComment(commentsInsideInstr[1].getComments(level, "Java"));

    }

    @Override
    public void printPHPCode(int level) {
        if (blockPrintDeclarations == true) {
            if (blockType.equals("Program")) {
                declarationNode.printPHPCode(level, true);
            }
            if (blockType.equals("Function") || blockType.equals("Procedure")) {
                declarationNode.printPHPCode(level, false);
            }
        }
        if (blockPrintRoutines == true && routineNode != null) {
            routineNode.printPHPCode(level);
        }
        if (blockPrintInstructions == true) {
            if (blockType.equals("Program")) {
                printAPHPCodeLine(level, "echo(\"" + programDescription + "\");");
                printAPHPCodeLine(level, "echo(\" \");");
            }

            instructionNode.printPHPCode(level);
        }
    }

    /**
     * Prints the declarations and the body independently of the flags; the declarations always use
     * the true variant here.
     */
    @Override
    public void printPHPCode(int level, boolean putDecls, boolean putIntrs) {
        if (putDecls) {
            declarationNode.printPHPCode(level, true);
        }
        if (putIntrs) {
            instructionNode.printPHPCode(level);
        }
    }

    @Override
    public void printPHPCode(int level, String routine_type) {
        // Each routine kind is split across two names. Program prints the opening comment, the
        // declarations and the routines, and Program2 prints the body and the closing comment.
        // Program3 does the same as Program2 but indents the body one level deeper. Function and
        // Procedure print only the opening comment and the routines in their first stage. Their
        // second stage prints the declarations and the body one level deeper.
        switch (routine_type) {
            case "Program":
                onlyOnce = true;
                printAPHPCodeLineComment(commentsInsideInstr[0].getComments(level, "PHP"));
                declarationNode.printPHPCode(level, true);
                if (routineNode != null) {
                    routineNode.printPHPCode(level);
                }
                break;
            case "Program2":
                instructionNode.printPHPCode(level);
                printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "PHP"));
                break;
            case "Program3":
                instructionNode.printPHPCode(level + 1);
                printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "PHP"));
                break;
            case "Function":
                onlyOnce = true;
                printAPHPCodeLineComment(commentsInsideInstr[0].getComments(level, "PHP"));
                if (routineNode != null) {
                    routineNode.printPHPCode(level);
                }
                break;
            case "Function2":
                declarationNode.printPHPCode(level + 1, true);
                instructionNode.printPHPCode(level + 1);
                printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "PHP"));
                break;
            case "Procedure":
                onlyOnce = true;
                printAPHPCodeLineComment(commentsInsideInstr[0].getComments(level, "PHP"));
                if (routineNode != null) {
                    routineNode.printPHPCode(level);
                }
                break;
            case "Procedure2":
                declarationNode.printPHPCode(level + 1, true);
                instructionNode.printPHPCode(level + 1);
                printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "PHP"));
                break;
            // Any other type prints an ordinary nested block: braces at this level, with the
            // declarations and the body one level inside.
            default://This the default block.
                printAPHPCodeLine(level, "{ ");
                declarationNode.printPHPCode(level + 1, true);
                instructionNode.printPHPCode(level + 1);
                printAPHPCodeLineComment(commentsInsideInstr[1].getComments(level, "PHP"));
                printAPHPCodeLine(level, "} ");
                break;
        }
    }

    @Override
    public void printSemanticTree(int level) {
        // Only the body appears in the semantic tree, between Begin and End lines one level
        // shallower.
        printASemanticTreeLine(level, "Begin");
        instructionNode.printSemanticTree(level + 1);
        printASemanticTreeLine(level, "End");
    }

    @Override
    public void asignValues() {
        // Run-time assignment visits only the body; declarations and routines are not visited.
        instructionNode.asignValues();

    }

}
