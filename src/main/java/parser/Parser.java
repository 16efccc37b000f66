/*
 * Parses a whole program by recursive descent with one token of lookahead in look, building
 * routine, block, statement and expression nodes while keeping a chain of symbol tables whose
 * innermost scope is top. Each routine opens a scope for its parameters and declarations and
 * closes it when its block ends, and names are looked up in top as they are met. Comments the
 * lexer gathered are taken in batches at fixed points and attached to the nodes built there. Every
 * failure is thrown as a RuntimeException carrying the current line.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import comment.Comment;

import intermediatecode.ArithmeticOperatorNode;
import intermediatecode.ArrayNode;
import intermediatecode.AssignmentArrayNode;
import intermediatecode.AssignmentNode;
import intermediatecode.BlockNode;
import intermediatecode.CaseNode;
import intermediatecode.CaseOptNode;
import intermediatecode.ConstantNode;
import intermediatecode.DeclarationNode;
import intermediatecode.DoNode;
import intermediatecode.ExpressionNode;
import intermediatecode.IdentifierNode;
import intermediatecode.InstructionNode;
import intermediatecode.RelationalOperatorNode;
import intermediatecode.RoutineNode;
import intermediatecode.RoutineSequenceNode;
import intermediatecode.SequenceNode;

import lexical.ArrayDataType;
import lexical.DataType;
import lexical.Lexer;
import lexical.Token;

import symboltable.RoutinesTable;
import symboltable.SymbolTable;

/**
 * Recursive-descent parser: reads the program and builds its tree of nodes.
 */
public class Parser {
    private final Lexer lexer;
    private Token look;
    private SymbolTable top = null;

    public Parser(Lexer lexer) {
        this.lexer = lexer;
        RoutinesTable.clear();
        // look always holds the next unread token, so the first one is read here.
        look = lexer.scan();
    }

    private RuntimeException error(String message) {
        return new RuntimeException("Line " + Lexer.line + ": Syntax error: " + message + ", found " + look);
    }

    private boolean is(String lexeme) {
        return look.lexeme.equals(lexeme) && look.id != Lexer.ID;
    }

    private boolean accept(String lexeme) {
        boolean found = is(lexeme);
        if (found)
            look = lexer.scan();
        return found;
    }

    private void match(String lexeme) {
        if (!accept(lexeme))
            throw error(lexeme + " expected");
    }

    private Token match(int id) {
        Token token = look;
        if (token.id != id)
            throw error(id == Lexer.ID ? "name expected" : "integer expected");
        look = lexer.scan();
        return token;
    }

    /**
     * The comments read since the last call.
     */
    private Comment comments() {
        // The list is copied before it is cleared, so each comment goes to one node only; the
        // lexer collects comments while scanning the token after, so a call right after a match
        // gets those that came before look.
        Comment comment = new Comment(new ArrayList<>(lexer.comments));
        lexer.comments.clear();
        return comment;
    }

    public RoutineNode program() {
        String description = String.join(" ", comments().texts);
        match("Program");
        // The outermost scope; routine closes it again by moving top to its previous, which is
        // null here.
        top = new SymbolTable(null);
        RoutineNode program = routine("Program", match(Lexer.ID), null);
        match(".");
        if (look.id != Lexer.EOF)
            throw error("end of file expected");
        program.setProgramDescription(description);
        return program;
    }

    private RoutineNode routine() {
        // The caller has checked that look is Function or Procedure, so its text gives the kind.
        String routineType = look.lexeme;
        look = lexer.scan();
        Token name = match(Lexer.ID);
        // The scope opens before the parameters, so they share it with the routine's local
        // variables.
        top = new SymbolTable(top);
        DeclarationNode parameters = null;
        if (accept("(")) {
            parameters = new DeclarationNode(top);
            // Parameter groups are separated by ;, as in (a, b: Integer; c: Real).
            do
                declare(parameters);
            while (accept(";"));
            match(")");
        }
        if (routineType.equals("Function")) {
            match(":");
            // A function's result type is kept on its name token.
            name.dataType = type();
        }
        RoutineNode routine = routine(routineType, name, parameters);
        // Ends the routine declaration after its block, as in Function f(x: Integer): Real; Begin
        // ... End;.
        match(";");
        return routine;
    }

    /**
     * The rest of a routine from its heading's ";": its block in the scope top, which then ends.
     */
    private RoutineNode routine(String routineType, Token name, DeclarationNode parameters) {
        RoutinesTable.addRoutine(name.lexeme, "");
        match(";");
        // Comments right after the heading's ; become the routine's end-of-line comments.
        Comment commentAtEOL = comments();
        // The scope is taken before block parses, and once the node is built top returns to the
        // enclosing scope.
        SymbolTable scope = top;
        RoutineNode routine = new RoutineNode(routineType, name, parameters, block(), null);
        routine.commentListAtEOL = commentAtEOL;
        routine.currentSymbolTable = scope;
        top = scope.previous;
        return routine;
    }

    private BlockNode block() {
        DeclarationNode declarations = new DeclarationNode(top);
        if (accept("Var"))
            while (look.id == Lexer.ID) {
                declare(declarations);
                match(";");
            }
        RoutineNode routines = null;
        while (is("Function") || is("Procedure")) {
            RoutineNode routine = routine();
            // Routines chain to the left: r1, r2 and r3 become a sequence of (r1, r2) and r3;
            // routines stays null when there are none.
            routines = routines == null ? routine : new RoutineSequenceNode(routines, routine);
        }
        return body(declarations, routines);
    }

    private BlockNode body(DeclarationNode declarations, RoutineNode routines) {
        Comment begin = comments();
        match("Begin");
        InstructionNode instructions = InstructionNode.Null;
        while (!is("End")) {
            InstructionNode instruction = statement();
            // Empty statements are dropped, so a body holding only ; or nothing stays
            // InstructionNode.Null; statements nest to the left like routines.
            if (instructions == InstructionNode.Null)
                instructions = instruction;
            else if (instruction != InstructionNode.Null)
                instructions = new SequenceNode(instructions, instruction);
        }
        // Comments before End belong to the block's closing.
        Comment end = comments();
        match("End");
        return new BlockNode(declarations, routines, instructions, new Comment[] {begin, end});
    }

    private void declare(DeclarationNode declarations) {
        List<Token> names = new ArrayList<>();
        do
            names.add(match(Lexer.ID));
        while (accept(","));
        match(":");
        DataType type = type();
        for (Token name : names)
            declarations.declare(new IdentifierNode(name, type));
    }

    private DataType type() {
        if (accept("Array")) {
            match("[");
            // A size too large for int throws NumberFormatException, which Main reports as a
            // failure.
            int size = Integer.parseInt(match(Lexer.INT).lexeme);
            match("]");
            match("Of");
            // Of applies recursively: Array[3] Of Array[2] Of Real is an array of 3 arrays of 2
            // Reals.
            return new ArrayDataType(size, type());
        }
        for (DataType type : List.of(DataType.Integer, DataType.Real, DataType.Boolean))
            if (accept(type.lexeme))
                return type;
        throw error("type expected");
    }

    private InstructionNode statement() {
        // A lone ; is a statement of its own, and this is how ; separates statements in a body.
        if (accept(";"))
            return InstructionNode.Null;
        if (is("Begin"))
            return body(null, null);
        Comment first = comments();
        if (accept("Do")) {
            InstructionNode instruction = statement();
            Comment atWhile = comments();
            match("While");
            DoNode doNode = new DoNode(null, null, new Comment[] {first, atWhile});
            // The condition follows While and is read after the body; both then go into the node.
            doNode.inic(expression(), instruction);
            return doNode;
        }
        if (accept("Case")) {
            ExpressionNode selector = expression();
            match("Of");
            List<CaseOptNode> options = new ArrayList<>();
            // Options are read until End; each is an integer constant, :, and one statement, with
            // stray ; skipped.
            while (!is("End"))
                if (!accept(";")) {
                    ConstantNode value = new ConstantNode(Integer.parseInt(match(Lexer.INT).lexeme));
                    match(":");
                    options.add(new CaseOptNode(value, statement()));
                }
            Comment atEnd = comments();
            match("End");
            return new CaseNode(selector, options, new Comment[] {first, atEnd});
        }
        // An assignment has no closing keyword, so its second comment slot is an empty list.
        Comment[] commentsInsideInstr = {first, new Comment(List.of())};
        IdentifierNode variable = identifier();
        if (accept("[")) {
            ArrayNode element = element(variable);
            match(":=");
            return new AssignmentArrayNode(element, expression(), commentsInsideInstr);
        }
        match(":=");
        return new AssignmentNode(variable, expression(), commentsInsideInstr);
    }

    private IdentifierNode identifier() {
        // Kept before match so the error can name the token that was looked up.
        Token name = look;
        IdentifierNode variable = top.get(match(Lexer.ID).lexeme);
        if (variable == null)
            throw new RuntimeException("Line " + Lexer.line + ": Semantic error: " + name + " is not declared");
        return variable;
    }

    /**
     * The element of an array after its "[".
     */
    private ArrayNode element(IdentifierNode variable) {
        if (!(variable.dataType instanceof ArrayDataType array))
            throw new RuntimeException("Line " + Lexer.line + ": Semantic error: " + variable + " is not an array");
        ExpressionNode index = expression();
        match("]");
        return new ArrayNode(variable, index, array.elementType);
    }

    private ExpressionNode expression() {
        ExpressionNode expr = simpleExpression();
        // At most one relational operator is taken, =, <>, <, >, >= or <= by their ids, so in a <
        // b < c the second < is left to the caller.
        if (List.of(610, 611, 60, 62, 613, 615).contains(look.id)) {
            Token operator = look;
            look = lexer.scan();
            expr = new RelationalOperatorNode(operator, expr, simpleExpression());
        }
        return expr;
    }

    private ExpressionNode simpleExpression() {
        ExpressionNode expr = term();
        // The loop makes + and - left-associative: a - b - c is (a - b) - c.
        while (look.id == '+' || look.id == '-') {
            Token operator = look;
            look = lexer.scan();
            expr = new ArithmeticOperatorNode(operator, expr, term());
        }
        return expr;
    }

    private ExpressionNode term() {
        ExpressionNode expr = factor();
        // Ids of *, /, Div and Mod; they bind tighter than + and - because term sits below
        // simpleExpression.
        while (List.of(42, 47, 624, 625).contains(look.id)) {
            Token operator = look;
            look = lexer.scan();
            expr = new ArithmeticOperatorNode(operator, expr, factor());
        }
        return expr;
    }

    private ExpressionNode factor() {
        if (accept("(")) {
            ExpressionNode expr = expression();
            match(")");
            return expr;
        }
        if (look.id == Lexer.INT)
            return new ConstantNode(Integer.parseInt(match(Lexer.INT).lexeme));
        if (look.id == Lexer.REAL)
            return new ConstantNode(Double.parseDouble(match(Lexer.REAL).lexeme));
        if (accept("True"))
            return ConstantNode.True;
        if (accept("False"))
            return ConstantNode.False;
        IdentifierNode variable = identifier();
        // One index per access, and the name must be declared as an array.
        return accept("[") ? element(variable) : variable;
    }
}
