/*
 * Persistence contract for MOTD lines: saveMOTD writes a list, and loadMOTD reads it back.
 */
package com.tallalio.plugin.storage;

import java.util.List;

public interface Storage {
    void saveMOTD(List<String> lines);
    List<String> loadMOTD();
}
