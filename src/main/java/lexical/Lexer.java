/*
 * Turns source text into tokens, one per scan call, skipping whitespace and brace comments and
 * counting newlines to track lines. Each scan first publishes the line of the previous token in
 * the static line field, which node constructors read. Keywords match exactly and
 * case-sensitively, and two-character operators are tried before single characters.
 */
package lexical;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the source text into tokens. The text of each comment is kept in order in comments until
 * the parser takes it.
 */
public class Lexer {
    public static final int ID = 601, INT = 602, REAL = 603, ASSIGN = 604, EOF = 605, TRUE = 606, FALSE = 607;
    // "Div" and "Mod" take the ids 624 and 625; every other keyword takes 630 plus its place here.
    private static final List<String> KEYWORDS = List.of("Div", "Mod", "Program", "Var", "Function", "Procedure",
            "Begin", "End", "Do", "While", "Case", "Of", "Array", "Integer", "Real", "Boolean", "True", "False");

    // The line of the last token the parser took, which the nodes it builds are on.
    public static int line;
    public final List<String> comments = new ArrayList<>();
    private final String source;
    private int pos = 0, current = 1, tokenLine = 1;

    public Lexer(String source) {
        this.source = source;
        line = 1;
    }

    private char peek(int ahead) {
        return pos + ahead < source.length() ? source.charAt(pos + ahead) : '\0';
    }

    public Token scan() {
        line = tokenLine;
        // A brace comment runs to the first }, so braces do not nest; { hi } adds hi to comments,
        // and whitespace is consumed one character at a time.
        for (char c = peek(0); Character.isWhitespace(c) || c == '{'; c = peek(0)) {
            int end = c == '{' ? source.indexOf('}', pos) : pos;
            if (end < 0)
                throw new RuntimeException("Line " + current + ": Lexical error: comment without its }");
            String text = source.substring(pos, end + 1);
            current += (int) text.chars().filter(ch -> ch == '\n').count();
            if (c == '{')
                comments.add(text.substring(1, text.length() - 1).trim());
            pos = end + 1;
        }
        int start = pos;
        tokenLine = current;
        char c = peek(0);
        if (pos >= source.length())
            return new Token(EOF, "end of file");
        if (Character.isDigit(c)) {
            while (Character.isDigit(peek(0)))
                pos++;
            // 12.5 becomes a REAL; in 12. or 12.x no digit follows the dot, so 12 is an INT and
            // the dot starts the next token.
            if (peek(0) != '.' || !Character.isDigit(peek(1)))
                return new Token(INT, source.substring(start, pos));
            for (pos++; Character.isDigit(peek(0)); pos++);
            return new Token(REAL, source.substring(start, pos));
        }
        if (Character.isLetter(c)) {
            while (Character.isLetterOrDigit(peek(0)) || peek(0) == '_')
                pos++;
            String word = source.substring(start, pos);
            int k = KEYWORDS.indexOf(word);
            // The whole word is read before the lookup, so Program1 or program is a name, not a
            // keyword.
            return new Token(k < 0 ? ID : k < 2 ? 624 + k : 630 + k, word);
        }
        String two = source.substring(pos, Math.min(pos + 2, source.length()));
        int id = switch (two) {
            case ":=" -> ASSIGN;
            case "<>" -> 611;
            case ">=" -> 613;
            case "<=" -> 615;
            default -> 0;
        };
        if (id != 0) {
            pos += 2;
            return new Token(id, two);
        }
        if ("+-*/<>=:;,.()[]".indexOf(c) < 0)
            throw new RuntimeException("Line " + current + ": Lexical error: unknown character " + c);
        pos++;
        // = gets 610; every other accepted character uses its own code as id, such as 43 for +.
        return new Token(c == '=' ? 610 : c, "" + c);
    }
}
