package unnamed;

/**
 * Which main tab is selected, and the tab badge's count, for the app's other screens.
 */
public final class TabSelection {
    public static boolean fuliSelected;
    public static boolean mineSelected;
    public static int tabBadgeCount;
}
