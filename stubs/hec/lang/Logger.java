// Stand-in for the maker's hec.lang.Logger (not served by any registry): debug topics, switched on
// by the system property hec.debug, a comma-separated list of topics (or "all").
package hec.lang;

import java.util.Arrays;

public final class Logger {

    private Logger() {
    }

    public static boolean canDebug(String topic) {
        String topics = System.getProperty("hec.debug", "");
        return Arrays.stream(topics.split(",")).map(String::trim).anyMatch(t -> t.equals(topic) || t.equals("all"));
    }
}
