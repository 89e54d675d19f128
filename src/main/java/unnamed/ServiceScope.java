/*
 * Adds no members to ScopeBase; it only marks a separate scope type.
 */
package unnamed;

public interface ServiceScope extends ScopeBase {
}
