/*
 * Holds one parsed routine: its kind string, its name and return type taken from the identifier
 * token, its parameters and its body block. It emits the routine as three-address code, Python,
 * C#, Java, PHP or a semantic tree line. Only the kind "Program" is treated as the whole program,
 * "Function" gets a typed return in C# and Java, and any other kind gets void there. Each code
 * printer first sets the static InstructionNode.onlyOnce and hands the kind and description to the
 * block. It then sets the block's three print flags so that declarations, nested routines and
 * instructions come out in the passes it chooses.
 */
package intermediatecode;

import comment.Comment;

import lexical.DataType;
import lexical.Token;

import symboltable.RoutinesTable;
import symboltable.SymbolTable;

public class RoutineNode extends Node {
    public SymbolTable currentSymbolTable;
    Comment[][] declComments = new Comment[100][3];
    String routineType;
    DataType routineDataType = null;
    public String routineName = "";
    ParameterList parameterList = null;
    Token identifierToken;
    DeclarationNode parameterNode;
    BlockNode blockNode;
    String programDescription = "";
    Comment commentList;

    public static RoutineNode Null = null;

    /**
     * Leaves every field at its default: routineType and blockNode stay null and routineName is
     * empty.
     */
    public RoutineNode() {
    }

    public RoutineNode(String routineType, Token identifierToken, DeclarationNode parameterNode, BlockNode blockNode,
            Comment[] commentsInsideInstr) {
        super();
        this.routineType = routineType;
        // The return type is read only by the C# and Java printers, and only when the kind is
        // Function.
        this.routineDataType = identifierToken.dataType;
        this.identifierToken = identifierToken;
        this.parameterNode = parameterNode;
        this.routineName = identifierToken.lexeme;
        this.blockNode = blockNode;
        this.commentsInsideInstr = commentsInsideInstr;

        // Overwrites the static program name on every construction, nested routines included, so
        // construction order decides its final value.
        Node.programName = identifierToken.lexeme;

    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public void generateThreeAddressesCode(int labelBegin, int labelEnd) {
        // Reset to true here and at the start of each code printer, so every pass begins from the
        // same static flag value.
        InstructionNode.onlyOnce = true;

        // Only a Program emits three-address code here. Other kinds, or a null block, produce
        // nothing, and the labels pass to the block unchanged.
        if (routineType.equals("Program")) {

            if (blockNode != null) {
                blockNode.generateThreeAddressesCode(labelBegin, labelEnd);

            }

        }

    }

    public void printPythonCode(int level) {

        InstructionNode.onlyOnce = true;

        // blockNode is dereferenced here for every kind, so it must be set before this method
        // runs.
        this.blockNode.setBlockType(this.routineType);
        this.blockNode.setProgramDescription(this.programDescription);

        // The end-of-line comment is rendered only onto the def line; a Program does not use it.
        String commentAtEOL = "";
        if (commentListAtEOL != null)
            commentAtEOL = commentListAtEOL.getComments(level, "Python");

        if (routineType.equals("Program")) {
            // Library lines come first, then the block's PID code, then one pass with all three
            // flags on, all at the program's own level.
            printPythonLibraryCode(level);
            blockNode.printPythonPIDCode(level);
            blockNode.blockPrintDeclarations = true;
            blockNode.blockPrintRoutines = true;
            blockNode.blockPrintInstructions = true;

            blockNode.printPythonCode(level );

        } else {
            String params = "";
            // A routine with no parameter node gets an empty parameter list, giving def name(): .
            if (parameterNode == null)
                params = "";
            else
                params = parameterNode.getPythonCodeParameters();

            blockNode.blockPrintDeclarations = true;
            blockNode.blockPrintRoutines = true;
            blockNode.blockPrintInstructions = true;
            printAPythonCodeLine(level, "def " + routineName + "(" + params + "): " + commentAtEOL);

            if (blockNode != null)
                blockNode.printPythonCode(level + 1);
            else
                printAPythonCodeLine(level + 1, "pass \n");

            // An empty line follows each def so consecutive routines stay separated in the output.
            printAPythonCodeLine(level, ""); // print empty line
        }

    }

    public void printCSCode(int level) {
        InstructionNode.onlyOnce = true;

        blockNode.setBlockType(this.routineType);
        blockNode.setProgramDescription(this.programDescription);

        if (routineType.equals("Program")) {

            // The program is wrapped in braces. A first pass at level+1 writes declarations and
            // routines, then a Run method holds the instructions at level+2, each part coming from
            // a separate pass over the same block.
            printACSCodeLine(level, "{");
            blockNode.blockPrintDeclarations = true;
            blockNode.blockPrintRoutines = true;
            blockNode.blockPrintInstructions = false;

            blockNode.printCSCode(level + 1);

            printACSCodeLine(level + 1, "public static void Run(string[] args)");
            printACSCodeLine(level + 1, "{");

            blockNode.blockPrintDeclarations = false;
            blockNode.blockPrintRoutines = false;
            blockNode.blockPrintInstructions = true;

            blockNode.printCSCode(level + 2);

            printACSCodeLine(level + 1, "}");

            printACSCodeLine(level, "}");

        } else {
            String params = "";
            if (parameterNode == null)
                params = "";
            else
                params = parameterNode.getCSCodeParameters();

            // This pass runs with all three flags off and before the signature, so only what the
            // block prints regardless of those flags lands above it. The later pass with every
            // flag on writes the body.
            blockNode.blockPrintDeclarations = false;
            blockNode.blockPrintRoutines = false;
            blockNode.blockPrintInstructions = false;

            blockNode.printCSCode(level + 1);

            // Only the first entry of typeInCS's result is used as the return type.
            if (routineType.equals("Function"))
                printACSCodeLine(level, "static " + typeInCS(routineDataType.lexeme)[0] + " " + routineName + "("
                        + params + ")");
            else
                printACSCodeLine(level, "static void " + routineName + "(" + params + ")");

            printACSCodeLine(level, "{");

            blockNode.blockPrintDeclarations = true;
            blockNode.blockPrintRoutines = true;
            blockNode.blockPrintInstructions = true;

            blockNode.printCSCode(level + 1);

            printACSCodeLine(level, "}");
        }

    }

    public void printJavaCode(int level) {
        InstructionNode.onlyOnce = true;

        blockNode.setBlockType(this.routineType);
        blockNode.setProgramDescription(this.programDescription);
        if (routineType.equals("Program")) {

            // No class header is printed here. Declarations and routines come out at level, then
            // main wraps the instructions one level deeper.
            blockNode.blockPrintDeclarations = true;
            blockNode.blockPrintRoutines = true;
            blockNode.blockPrintInstructions = false;

            blockNode.printJavaCode(level);

            printAJavaCodeLine(level, "public static void main(String args[]) { ");
            blockNode.blockPrintDeclarations = false;
            blockNode.blockPrintRoutines = false;
            blockNode.blockPrintInstructions = true;

            blockNode.printJavaCode(level + 1);

            printAJavaCodeLine(level, "} \n");
        } else {
            String params = "";
            if (parameterNode == null)
                params = "";
            else
                params = parameterNode.getJavaCodeParameters();

            blockNode.blockPrintDeclarations = false;
            blockNode.blockPrintRoutines = false;
            blockNode.blockPrintInstructions = false;

            blockNode.printJavaCode(level + 1);

            // The Function return type is the first element of typeInJava for the token's type
            // lexeme; other kinds get void.
            if (routineType.equals("Function"))
                printAJavaCodeLine(level, "static " + typeInJava(routineDataType.lexeme)[0] + " " + routineName + "("
                        + params + ") {");
            else
                printAJavaCodeLine(level, "static void " + routineName + "(" + params + ") {");

            blockNode.blockPrintDeclarations = true;
            blockNode.blockPrintRoutines = true;
            blockNode.blockPrintInstructions = true;

            blockNode.printJavaCode(level + 1);

            printAJavaCodeLine(level, "}  \n");
        }

    }

    public void printPHPCode(int level) {
        InstructionNode.onlyOnce = true;

        blockNode.setBlockType(this.routineType);
        blockNode.setProgramDescription(this.programDescription);
        if (routineType.equals("Program")) {
            // printingPHP2 is set only for a Program and is not cleared in this method.
            printingPHP2 = true;

            if (blockNode != null) {

                // Both passes run at level+1, declarations and routines first and instructions
                // second, so every routine definition precedes the top-level statements.
                blockNode.blockPrintDeclarations = true;
                blockNode.blockPrintRoutines = true;
                blockNode.blockPrintInstructions = false;
                blockNode.printPHPCode(level + 1);

                blockNode.blockPrintDeclarations = false;
                blockNode.blockPrintRoutines = false;
                blockNode.blockPrintInstructions = true;
                blockNode.printPHPCode(level + 1);

            }

        } else {
            String params = "";
            if (parameterNode == null)
                params = "";
            else
                params = parameterNode.getPHPCodeParameters();

            printAPHPCodeLine(level, "function " + routineName + "(" + params + ") { ");
            blockNode.blockPrintDeclarations = true;
            // Nested routines are switched off inside a PHP function, so this single pass writes
            // only declarations and instructions.
            blockNode.blockPrintRoutines = false;
            blockNode.blockPrintInstructions = true;
            blockNode.printPHPCode(level + 1);
            printAPHPCodeLine(level, "} \n");
        }

    }

    public void printSemanticTree(int level) {
        // Writes one line with the kind and name, then the block one level deeper; onlyOnce is not
        // touched here.
        printASemanticTreeLine(level, routineType + " " + routineName);
        blockNode.printSemanticTree(level + 1);
    }

    public void asignValues() {
        blockNode.asignValues();
    }

    private void printPythonLibraryCode(int level) {
        // RoutinesTable is walked as a cursor: firstElement starts it, then hasMoreElements and
        // nextElement advance it. An empty first name ends the walk before any line is printed,
        // and later empty names are skipped. The local routineName hides the field of the same
        // name.
        String routineName = RoutinesTable.firstElement();
        String libraryCode = "";
        if (!routineName.equals("")) {
            libraryCode = RoutinesTable.getPythonLibraryName(routineName);
            printAPythonCodeLine(level, libraryCode);
            while (RoutinesTable.hasMoreElements()) {
                routineName = RoutinesTable.nextElement();
                if (!routineName.equals("")) {
                    libraryCode = RoutinesTable.getPythonLibraryName(routineName);
                    printAPythonCodeLine(level, libraryCode);
                }
            }
        }
    }

}
