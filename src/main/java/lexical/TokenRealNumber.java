/*
 * Token for a real literal, carrying its double as value.
 */
package lexical;

public class TokenRealNumber extends Token {

    public TokenRealNumber(double number) {
        super(Lexer.REAL, "" + number);
        value = number;
    }
}
