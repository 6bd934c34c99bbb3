/*
 * String helpers that clean text and HTML fragments: stripping line breaks and tabs, blanking
 * literal "null" text, and indenting paragraphs with two full-width spaces.
 */
package net.quamebex.fjsl.util;

public class TextUtils {
    public static String replaceBlank(String str) {
        str = str.replace("\n", "").replace("\r", "").replace("\t", "");
        return str.trim();
    }

    public static String formatContent(String content) {
        // Each literal null is deleted, even inside words, and every <br> gets the indent so each
        // following line starts indented; null content throws.
        String formatHtml = content.replace("null", "").replace("<br>", "<br>" + getTwoSpaces());
        //段前空两格
        formatHtml = getTwoSpaces() + formatHtml;
        return formatHtml;
    }

    public static String removeBrHtml(String content) {
        content = content.replace("<br>", "");
        return content;
    }

    public static String toString(String str) {
        if (str == null || str.equals("null")) {
            str = "";
        }
        return str;
    }

    public static String adjustHtml(String htmlDetail) {
        // Only the exact uppercase DIV is lowercased.
        htmlDetail = htmlDetail.replace("null", "")
                .replace("DIV", "div")
                .replace("&nbsp;", "")
                .replace("\\", "")
                .replace("><br>", ">");
        htmlDetail = htmlDetail.trim();
        return htmlDetail;
    }

    public static String getTwoSpaces() {
        StringBuffer spaceStr = new StringBuffer();
        //在静态html页段前空两格
        spaceStr.append("　");
        spaceStr.append("　");
        return spaceStr.toString();
    }
}
