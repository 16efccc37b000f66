package symboltable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The routines of the program in their order, each with the Python library it needs. A routine
 * the program declares needs none, so its library line is empty.
 */
public class RoutinesTable {
    private static final Map<String, String> routines = new LinkedHashMap<>();
    private static Iterator<String> names;

    public static void clear() {
        routines.clear();
    }

    public static void addRoutine(String name, String pythonLibrary) {
        routines.put(name, pythonLibrary);
    }

    public static String firstElement() {
        names = routines.keySet().iterator();
        return names.hasNext() ? names.next() : "";
    }

    public static boolean hasMoreElements() {
        return names.hasNext();
    }

    public static String nextElement() {
        return names.next();
    }

    public static String getPythonLibraryName(String routineName) {
        return routines.get(routineName);
    }
}
