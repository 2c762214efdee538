// Stand-in for the app's backend (used by tests and the start example): one page of a list.
package backend;

import java.util.ArrayList;
import java.util.List;

/** A handler returning a Page answers data = items plus "page": {page, total, message}. */
public record Page(List<?> items, int page, int total) {
    /** The slice of {@code all} for 1-based {@code page} of {@code size} items. */
    public static Page of(List<?> all, int page, int size) {
        int p = Math.max(1, page), s = Math.max(1, size);
        int from = (int) Math.min((long) (p - 1) * s, all.size());
        int to = Math.min(from + s, all.size());
        return new Page(new ArrayList<>(all.subList(from, to)), p, all.size());
    }
}
