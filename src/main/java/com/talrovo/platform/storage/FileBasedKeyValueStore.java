/*
 * Keeps each value as a UTF-8 file named by its key inside one directory. The plugin points it at
 * the app's files directory, where the test writes the file named ticket.
 */
package com.talrovo.platform.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A store that keeps each value in a file of its own, named as its key.
 */
public class FileBasedKeyValueStore implements ISecureKeyValueStore {

    private final File directory;

    public FileBasedKeyValueStore(File directory) {
        this.directory = directory;
    }

    @Override
    public String readValueForKey(String key) {
        File file = new File(directory, key);
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            // The whole file is read in one buffer sized from its length.
            byte[] value = new byte[(int) file.length()];
            input.readFully(value);
            return new String(value, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file makes FileInputStream throw FileNotFoundException, so an absent key
            // answers null, as the interface requires.
            return null;
        }
    }

    @Override
    public void removeValueForKey(String key) {
        // The boolean from delete is not checked, so removing an absent key is a silent no-op.
        new File(directory, key).delete();
    }
}
