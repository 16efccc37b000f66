package symboltable;

import intermediatecode.IdentifierNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The names declared in one scope, in their order, with the scope that encloses it.
 */
public class SymbolTable {
    public final Map<String, IdentifierNode> table = new LinkedHashMap<>();
    public final SymbolTable previous;

    public SymbolTable(SymbolTable previous) {
        this.previous = previous;
    }

    public void put(String name, IdentifierNode identifier) {
        table.put(name, identifier);
    }

    /**
     * The identifier a name stands for in this scope or the nearest enclosing one, or null.
     */
    public IdentifierNode get(String name) {
        for (SymbolTable scope = this; scope != null; scope = scope.previous) {
            IdentifierNode found = scope.table.get(name);
            if (found != null)
                return found;
        }
        return null;
    }
}
