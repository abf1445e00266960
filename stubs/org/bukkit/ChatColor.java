// Stand-in for the Bukkit API's ChatColor: only the members that TallaLio calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }

    /**
     * Removes § and whatever character follows it, unlike Bukkit, which strips only valid colour
     * codes.
     */
    public static String stripColor(String input) {
        return input.replaceAll("§.", "");
    }
}
