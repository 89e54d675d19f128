/*
 * Supplies a map of string parameters on demand through a single method.
 */
package unnamed;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
