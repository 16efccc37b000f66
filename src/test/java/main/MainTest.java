/*
 * Tests drive the compiler end to end through Main.run on a Pascal-like source written to a
 * temporary file, with the target word first and the file path last. The run helper captures
 * standard output and error into the out and err fields, which assertPrints and the assertions
 * read afterwards, so each check must follow the run it inspects. The tests expect exit code 0 on
 * success, 1 when the source has an error (message on standard error, nothing on standard output)
 * and 2 when the target is missing or unknown.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * The program covers a global array, a procedure with a local, a Do-While loop, a Case using
     * Div and Mod, and a braced comment that the generators print as a message.
     */
    static final String PROGRAM = """
            { Sums of doubles }
            Program Sums;
            Var
              i, s : Integer;
              v : Array[3] Of Integer;
            Procedure P(n : Integer);
            Var k : Integer;
            Begin
              k := n
            End;
            Begin
              i := 0; s := 0;
              Do
              Begin
                v[i] := (i + 1) * 2;
                s := s + v[i];
                i := i + 1
              End
              While i < 3;
              Case s Div 2 Of
                1 : s := s Mod 5
              End
            End.
            """;

    /**
     * JUnit gives each test a fresh folder, and each run call overwrites program.txt in it.
     */
    @TempDir
    Path folder;
    /**
     * Set in the finally block, so they hold the latest run's text even when Main.run throws.
     */
    String out;
    String err;

    int run(String source, String... command) throws Exception {
        Path file = Files.writeString(folder.resolve("program.txt"), source);
        // Command words come first and the path last, so run(src, "python", "--pids") passes
        // {"python", "--pids", path}.
        String[] args = new String[command.length + 1];
        System.arraycopy(command, 0, args, 0, command.length);
        args[command.length] = file.toString();
        ByteArrayOutputStream output = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
        PrintStream stdout = System.out, stderr = System.err;
        System.setOut(new PrintStream(output));
        System.setErr(new PrintStream(errors));
        try {
            return Main.run(args);
        } finally {
            // Restoring the real streams in finally keeps a throwing Main.run from leaving later
            // tests writing into a dead buffer.
            System.setOut(stdout);
            System.setErr(stderr);
            out = output.toString();
            err = errors.toString();
        }
    }

    /**
     * Checks containment only, so order and any other output go unchecked.
     */
    void assertPrints(String... lines) {
        for (String line : lines)
            assertTrue(out.contains(line), () -> "no «" + line + "» in\n" + out);
    }

    @Test
    void python() throws Exception {
        assertEquals(0, run(PROGRAM, "python"));
        assertPrints("v = [0] * 3\n", "def P(n): \n", "  k = n\n", "print(\"Sums of doubles\")\n",
                "# Do-while emulation \n", "while i < 3: \n", "\n  s = s + v[i]\n", "match s // 2: \n",
                "  case 1:\n    s = s % 5\n", "v[i] = (i + 1) * 2\n", "  global i, s, v\n");
        // The second run replaces out, so the psutil import is checked only on the run with
        // --pids.
        assertEquals(0, run(PROGRAM, "python", "--pids"));
        assertPrints("import psutil\n");
    }

    @Test
    void java() throws Exception {
        assertEquals(0, run(PROGRAM, "java"));
        assertTrue(out.startsWith("public class Sums {\n  static int i = 0;\n"), out);
        assertPrints("  static int[] v = new int[3];\n", "  static void P(int n) {\n    int k = 0;\n    k = n;\n",
                "  public static void main(String args[]) { \n    System.out.println(\"Sums of doubles\");\n",
                "    i = 0;\n", "    do {\n      v[i] = (i + 1) * 2;\n", "    } while (i < 3); \n",
                "    switch (s / 2) {\n      case 1 :\n        s = s % 5;\n        break; \n");
    }

    @Test
    void cs() throws Exception {
        assertEquals(0, run(PROGRAM, "cs"));
        assertTrue(out.startsWith("using System;\npublic class Sums\n{\n  static int i = 0;\n"), out);
        assertPrints("  static void P(int n)\n  {\n", "  public static void Run(string[] args)\n  {\n",
                "    do {\n", "    switch (s / 2) {\n", "      case 1 :\n        s = s % 5;\n        break; \n");
    }

    @Test
    void php() throws Exception {
        assertEquals(0, run(PROGRAM, "php"));
        assertTrue(out.startsWith("<?php\n  $i = 0;\n") && out.endsWith("?>\n"), out);
        assertPrints("  $v = array_fill(0, 3, 0);\n", "  function P($n) { \n    $k = 0;\n    $k = $n;\n",
                "  echo(\"Sums of doubles\");\n", "    $v[$i] = ($i + 1) * 2;\n", "  } while ($i < 3); \n",
                "  switch (intdiv($s, 2)) {\n    case 1 :\n      $s = $s % 5;\n      break; \n");
    }

    @Test
    void threeAddressCode() throws Exception {
        assertEquals(0, run(PROGRAM, "tac"));
        // The backreferences tie the temporary holding i + 1 to the one it is multiplied into, and
        // that product to the array store, so temporary numbers may vary but their flow may not.
        assertTrue(out.matches("(?s)L\\d+:\n\ti = 0\n.*\tt(\\d+) = i \\+ 1\n\tt(\\d+) = t\\1 \\* 2\n\tv\\[i\\] = t\\2\n.*\tif i < 3 goto L\\d+\n.*\tiffalse t\\d+ == 1 goto L\\d+\n.*"),
                out);
    }

    @Test
    void semanticTree() throws Exception {
        assertEquals(0, run(PROGRAM, "tree"));
        // Exact equality also checks that only the main block's statements appear, with no entry
        // for procedure P.
        assertEquals("""
                Program Sums
                  Begin
                    AssignmentNode
                    AssignmentNode
                    DoNode
                    CaseNode
                  End
                """, out);
    }

    @Test
    void run() throws Exception {
        assertEquals(0, run(PROGRAM, "run"));
        // On the first pass, v[0] gets (0 + 1) * 2 = 2 and s gets 0 + 2 = 2.
        assertPrints("The value of id i is 0\nThe value of id s is 0\n",
                "The value of id [ARRAYDATATYPE] v is 2\nThe value of id s is 2\n",
                "The value of expr i < 3 in the Do instruction is true\n",
                "The value of id s is 2\nThe value of expr 1 in the Case instruction is 1\n");
        // Checks that a Real array element assigned 1 is traced as 1.0 and that a Boolean can hold
        // a comparison.
        assertEquals(0, run("Program P; Var r : Array[1] Of Real; b : Boolean;\nBegin r[0] := 1; b := r[0] < 2; Do ; While b = True End.", "run"));
        assertPrints("The value of id [ARRAYDATATYPE] r is 1.0\nThe value of id b is true\n", "The value of expr b = true in the Do instruction is true\n");
    }

    @Test
    void errorsGiveTheirLine() throws Exception {
        String head = "Program P;\nVar x : Integer; b : Boolean;\nBegin\n  ";
        String[][] cases = {
            {"x := 1 @\nEnd.", "Line 4: Lexical error"},
            {"x = 1\nEnd.", "Line 4: Syntax error"},
            {"x := 1;\n  y := 2\nEnd.", "Line 5: Semantic error: y is not declared"},
            {"x := True\nEnd.", "Line 4: Semantic error: Incompatible data type"},
            {"Do x := 1 While x + 1\nEnd.", "Line 4: Se requiere tipo booleano"},
        };
        for (String[] mistake : cases) {
            // The error must stop the run before any target code is printed.
            assertEquals(1, run(head + mistake[0], "java"), mistake[0]);
            assertTrue(err.startsWith(mistake[1]) && out.isEmpty(), err);
        }
    }

    @Test
    void usage() throws Exception {
        // Both calls exit with 2, but err is checked only for the unknown target, since each run
        // replaces it.
        assertEquals(2, run(PROGRAM));
        assertEquals(2, run(PROGRAM, "pascal"));
        assertTrue(err.startsWith("usage:"), err);
    }
}
