package unnamed;

/**
 * The ad unit a loading task works for.
 */
public class AdSlot {
}
