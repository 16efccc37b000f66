package lexical;

/**
 * A token of the source: its id (a character's code or one of the ids in Lexer), its text, and
 * for a Function's name token the routine's return type.
 */
public class Token {
    public final int id;
    public final String lexeme;
    public DataType dataType;
    Object value;

    public Token(int id, String lexeme) {
        this.id = id;
        this.lexeme = lexeme;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return lexeme;
    }
}
