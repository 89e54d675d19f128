package unnamed;

/**
 * The one setting that points the app at its servers (config, positions, tabs API, bidding, user
 * service): the system property {@code stepaward.server}, else this machine.
 */
public final class ServerSettings {
    public static String baseUrl = System.getProperty("stepaward.server", "http://localhost:8080/");
}
