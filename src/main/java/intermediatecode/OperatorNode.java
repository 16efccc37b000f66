/*
 * Makes an operation's result a single name: the operands are reduced first, then the result goes
 * into a fresh temporary.
 */
package intermediatecode;

import lexical.DataType;
import lexical.Token;

/**
 * An expression whose value three-address code computes into a temporary.
 */
public class OperatorNode extends ExpressionNode {

    public OperatorNode(Token token, DataType dataType) {
        super(token, dataType);
        isFactor = false;
    }

    @Override
    public ExpressionNode makeThreeAddressesCode() {
        ExpressionNode value = generateThreeAddressesCode();
        // Created after the operands are reduced, so inner temporaries take lower numbers.
        TemporaryNode temporary = new TemporaryNode(dataType);
        aThreeAddressesCodeLine(temporary + " = " + value);
        return temporary;
    }
}
