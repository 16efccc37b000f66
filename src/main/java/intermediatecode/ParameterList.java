package intermediatecode;

/**
 * The type of RoutineNode's parameterList field; the parameters themselves are a DeclarationNode.
 */
public class ParameterList {
}
