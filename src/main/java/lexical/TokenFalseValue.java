/*
 * Token for the literal false, carrying the Boolean value false.
 */
package lexical;

public class TokenFalseValue extends Token {

    public TokenFalseValue() {
        super(Lexer.FALSE, "false");
        value = false;
    }
}
