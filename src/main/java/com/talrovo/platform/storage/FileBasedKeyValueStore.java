package com.talrovo.platform.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        try {
            return new String(Files.readAllBytes(new File(directory, key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void removeValueForKey(String key) {
        new File(directory, key).delete();
    }
}
