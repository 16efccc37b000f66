/*
 * Collects the identifiers of one declaration list, registering each in its scope's symbol table,
 * and prints them as declarations or as parameter lists for Python, Java, C# and PHP. Initial
 * values come from Node.typeInJava's defaults, adapted per language, and arrays start filled with
 * that default. The Python global line compares the outermost scope with this list's scope, which
 * for a routine holds both its parameters and its local variables because the parser builds both
 * lists on the same table.
 */
package intermediatecode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lexical.ArrayDataType;
import lexical.DataType;

import symboltable.SymbolTable;

/**
 * The variables or the parameters one routine declares, in their order, and the scope they are
 * declared in.
 */
public class DeclarationNode extends Node {
    public final List<IdentifierNode> identifiers = new ArrayList<>();
    SymbolTable symbolTable;

    public DeclarationNode(SymbolTable symbolTable) {
        this.symbolTable = symbolTable;
    }

    public void declare(IdentifierNode identifier) {
        // The list keeps declaration order for printing and parameter lists, while the table lets
        // the parser find the node by name.
        identifiers.add(identifier);
        symbolTable.put(identifier.toString(), identifier);
    }

    /**
     * Java or C# type and initial value of a variable; an array's value is a new array.
     */
    private static String[] typed(IdentifierNode identifier, boolean cs) {
        String basic = DataType.getBasicDataType(identifier.dataType).lexeme;
        String[] type = cs ? typeInCS(basic) : typeInJava(basic);
        // For a: Array[5] Of Integer, Java gets int[] and new int[5]; C# differs only in writing
        // bool where Java writes boolean.
        if (identifier.dataType instanceof ArrayDataType array)
            return new String[] {type[0] + "[]", "new " + type[0] + "[" + array.size + "]"};
        return type;
    }

    /**
     * Python or PHP initial value of a variable.
     */
    private static String value(IdentifierNode identifier, boolean php) {
        String value = typeInJava(DataType.getBasicDataType(identifier.dataType).lexeme)[1];
        // Python spells the boolean default False; for a: Array[3] Of Real Python prints [0.0] * 3
        // and PHP prints array_fill(0, 3, 0.0).
        if (!php && value.equals("false"))
            value = "False";
        if (identifier.dataType instanceof ArrayDataType array)
            return php ? "array_fill(0, " + array.size + ", " + value + ")" : "[" + value + "] * " + array.size;
        return value;
    }

    private String join(Function<IdentifierNode, String> parameter) {
        return String.join(", ", identifiers.stream().map(parameter).toList());
    }

    public void printPythonCode(int level) {
        for (IdentifierNode identifier : identifiers)
            printAPythonCodeLine(level, identifier + " = " + value(identifier, false));
    }

    /**
     * The global line of a routine: the Program-level variables it neither redeclares nor takes
     * as parameters.
     */
    public void printPythonCodeGlobal(int level) {
        SymbolTable program = symbolTable;
        // Follows previous links to the scope that has none, the program's; at program level that
        // is this scope itself, so no names remain and no global line prints.
        while (program.previous != null)
            program = program.previous;
        List<String> names = program.table.keySet().stream().filter(name -> !symbolTable.table.containsKey(name)).toList();
        if (!names.isEmpty())
            printAPythonCodeLine(level, "global " + String.join(", ", names));
    }

    public void printJavaCode(int level, boolean isStatic) {
        for (IdentifierNode identifier : identifiers) {
            String[] type = typed(identifier, false);
            printAJavaCodeLine(level, (isStatic ? "static " : "") + type[0] + " " + identifier + " = " + type[1] + ";");
        }
    }

    public void printCSCode(int level, boolean isStatic) {
        for (IdentifierNode identifier : identifiers) {
            String[] type = typed(identifier, true);
            printACSCodeLine(level, (isStatic ? "static " : "") + type[0] + " " + identifier + " = " + type[1] + ";");
        }
    }

    public void printPHPCode(int level, boolean isProgram) {
        for (IdentifierNode identifier : identifiers)
            printAPHPCodeLine(level, "$" + identifier + " = " + value(identifier, true) + ";");
    }

    public String getPythonCodeParameters() {
        return join(identifier -> identifier.toString());
    }

    public String getJavaCodeParameters() {
        return join(identifier -> typed(identifier, false)[0] + " " + identifier);
    }

    public String getCSCodeParameters() {
        return join(identifier -> typed(identifier, true)[0] + " " + identifier);
    }

    public String getPHPCodeParameters() {
        return join(identifier -> "$" + identifier);
    }
}
