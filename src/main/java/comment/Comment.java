package comment;

import java.util.List;

/**
 * The comments of the source that the parser took at one point, in their order.
 */
public class Comment {
    public final List<String> texts;

    public Comment(List<String> texts) {
        this.texts = texts;
    }

    /**
     * One line per comment, indented by level and written as a comment of the language; "" when
     * there are none.
     */
    public String getComments(int level, String language) {
        String mark = language.equals("Python") ? "# " : "// ";
        StringBuilder lines = new StringBuilder();
        for (String text : texts)
            lines.append(lines.length() == 0 ? "" : "\n").append("  ".repeat(level)).append(mark).append(text);
        return lines.toString();
    }
}
