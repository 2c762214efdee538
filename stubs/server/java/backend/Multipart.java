// Stand-in for the app's backend (used by tests and the start example): multipart/form-data parser.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits a multipart/form-data body into named parts. */
public final class Multipart {
    /** One part: its name, the filename (null for a text part), content type and bytes. */
    public record Part(String name, String filename, String contentType, byte[] bytes) {
        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private Multipart() {}

    /** Parts by name, in order; empty when the content type has no boundary. */
    public static Map<String, Part> parse(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher m = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!m.find()) return parts;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = Math.max(headEnd + 4, next - 2); // drop the CRLF before the next delimiter
            Part part = new Part(header(head, "name"), header(head, "filename"), contentTypeOf(head),
                    Arrays.copyOfRange(body, headEnd + 4, end));
            if (part.name() != null) parts.put(part.name(), part);
            pos = next;
        }
        return parts;
    }

    private static String header(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String contentTypeOf(String head) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) return line.substring(13).trim();
        }
        return "application/octet-stream";
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
