/*
 * Token for an integer literal, carrying its int as value.
 */
package lexical;

public class TokenIntegerNumber extends Token {

    public TokenIntegerNumber(int number) {
        super(Lexer.INT, "" + number);
        value = number;
    }
}
