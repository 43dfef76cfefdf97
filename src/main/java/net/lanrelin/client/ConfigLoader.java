/*
 * Defines an empty load method that does nothing when called.
 */
package net.lanrelin.client;

public class ConfigLoader {
    public static void load() {}
}
