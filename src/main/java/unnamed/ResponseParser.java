package unnamed;

import com.googlecode.protobuf.format.JsonFormat;

/**
 * Gives a position config answer as JSON text.
 */
public final class ResponseParser {
    public static String parse(FetchResponse response) {
        return new JsonFormat().printToString(response.resp);
    }
}
