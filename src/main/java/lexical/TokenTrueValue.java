/*
 * Token for the literal true, carrying the Boolean value true.
 */
package lexical;

public class TokenTrueValue extends Token {

    public TokenTrueValue() {
        super(Lexer.TRUE, "true");
        value = true;
    }
}
