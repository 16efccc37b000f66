/*
 * Holds state shared by all nodes: the program name, output flags and a single label counter for
 * the whole run, plus the printers every target uses. Each node records the lexer's line when it
 * is constructed, so its error messages point at the last token the parser had taken by then. Code
 * lines are indented two spaces per level; three-address instructions start with a tab and labels
 * stand at the start of the line.
 */
package intermediatecode;

import comment.Comment;

import lexical.Lexer;

/**
 * Base of every tree node: the line it was built on, its comments, and the printers every target
 * writes its lines with.
 */
public class Node {
    public static String programName = "";
    public static boolean PYTHONSHOWPIDS = false;
    public static boolean printingPHP2 = false;
    private static int labels = 0;

    /**
     * Read from Lexer.line when the node is built, so error reports where parsing stood then, not
     * where it stands when error is called.
     */
    int line = Lexer.line;
    public Comment[] commentsInsideInstr;
    public Comment commentListAtEOL;

    public void error(String message) {
        throw new RuntimeException("Line " + line + ": " + message);
    }

    static void printALine(int level, String text) {
        System.out.println("  ".repeat(level) + text);
    }

    public static void printAPythonCodeLine(int level, String text) {
        printALine(level, text);
    }

    public static void printAJavaCodeLine(int level, String text) {
        printALine(level, text);
    }

    public static void printACSCodeLine(int level, String text) {
        printALine(level, text);
    }

    public static void printAPHPCodeLine(int level, String text) {
        printALine(level, text);
    }

    public static void printASemanticTreeLine(int level, String text) {
        printALine(level, text);
    }

    /**
     * Prints comments that Comment.getComments has already indented; nothing for "".
     */
    public static void printAJavaCodeLineComment(String comments) {
        if (!comments.isEmpty())
            System.out.println(comments);
    }

    public static void printACSCodeLineComment(String comments) {
        printAJavaCodeLineComment(comments);
    }

    public static void printAPHPCodeLineComment(String comments) {
        printAJavaCodeLineComment(comments);
    }

    public static int newLabel() {
        // Pre-increment makes the first label 1; only this method changes the counter, so labels
        // stay distinct for the whole run.
        return ++labels;
    }

    public static void printAThreeAddressesCodeLabel(int label) {
        System.out.println("L" + label + ":");
    }

    public static void aThreeAddressesCodeLine(String instruction) {
        System.out.println("\t" + instruction);
    }

    /**
     * The Java type and default value of a basic type's lexeme.
     */
    public static String[] typeInJava(String lexeme) {
        return switch (lexeme) {
            case "Integer" -> new String[] {"int", "0"};
            case "Real" -> new String[] {"double", "0.0"};
            default -> new String[] {"boolean", "false"};
        };
    }

    public static String[] typeInCS(String lexeme) {
        // typeInJava builds a new array on each call, so changing type[0] affects only this
        // result.
        String[] type = typeInJava(lexeme);
        if (type[0].equals("boolean"))
            type[0] = "bool";
        return type;
    }
}
