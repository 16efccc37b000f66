/*
 * Checks the command line, parses the named file into a program tree, and runs the requested
 * action: printing one of four target languages, three-address code or the semantic tree, or
 * executing the program. A file that cannot be read or any RuntimeException from lexing, parsing
 * or running becomes a message on standard error and exit status 1; bad arguments give 2.
 */
package main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import intermediatecode.Node;
import intermediatecode.RoutineNode;

import lexical.Lexer;

import parser.Parser;

/**
 * Reads one source file and prints what the command asks for.
 */
public class Main {

    public static void main(String[] args) {
        System.exit(run(args));
    }

    public static int run(String[] args) {
        // --pids is accepted only right after python, making three arguments; every other form
        // needs exactly two, the action and the file.
        boolean pids = args.length == 3 && args[0].equals("python") && args[1].equals("--pids");
        if (args.length != (pids ? 3 : 2) || !List.of("python", "java", "cs", "php", "tac", "tree", "run").contains(args[0])) {
            System.err.println("usage: java -jar target/compiler.jar python [--pids]|java|cs|php|tac|tree|run FILE");
            return 2;
        }
        try {
            Node.PYTHONSHOWPIDS = pids;
            RoutineNode program = new Parser(new Lexer(Files.readString(Path.of(args[args.length - 1])))).program();
            switch (args[0]) {
                case "python" -> program.printPythonCode(0);
                case "java" -> {
                    System.out.println("public class " + Node.programName + " {");
                    program.printJavaCode(1);
                    System.out.println("}");
                }
                case "cs" -> {
                    System.out.println("using System;");
                    System.out.println("public class " + Node.programName);
                    program.printCSCode(0);
                }
                case "php" -> {
                    System.out.println("<?php");
                    program.printPHPCode(0);
                    System.out.println("?>");
                }
                case "tac" -> {
                    // Two labels bracket the whole program, so its statements have a start and an
                    // end to jump to.
                    int begin = Node.newLabel(), after = Node.newLabel();
                    Node.printAThreeAddressesCodeLabel(begin);
                    program.generateThreeAddressesCode(begin, after);
                    Node.printAThreeAddressesCodeLabel(after);
                }
                case "tree" -> program.printSemanticTree(0);
                // After the argument check, run is the only action left, and it evaluates the
                // program's statements.
                default -> program.asignValues();
            }
            return 0;
        } catch (IOException e) {
            System.err.println("Cannot read " + args[args.length - 1]);
            return 1;
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            return 1;
        }
    }
}
