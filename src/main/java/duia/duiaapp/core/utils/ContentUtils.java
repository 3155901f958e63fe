package duia.duiaapp.core.utils;

import android.text.Html;

/**
 * Message texts as the lists show them: the HTML of a message becomes plain text, trimmed; null
 * becomes empty.
 */
public class ContentUtils {

    private ContentUtils() {
    }

    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content).toString().trim();
    }
}
