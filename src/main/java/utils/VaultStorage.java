/*
 * Manages the vault directory under the app's external files dir. prepareStorage makes it,
 * createDefaultFolders adds a folder per kind, finishSetup drops the .nomedia marker, and
 * refreshFolders caches each kind's entry names for getFolders. getFolders returns only what the
 * last refreshFolders read, so reads must follow a refresh. The kind constants double as
 * sub-folder names.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vault's folders in the app's own storage: a folder per kind, with a default folder in each
 * media kind.
 */
public class VaultStorage {

    public static final String IMAGES = "images";
    public static final String VIDEOS = "videos";
    public static final String AUDIOS = "audios";
    public static final String NOTES = "notes";

    /**
     * The one order both createDefaultFolders and refreshFolders walk.
     */
    static final String[] KINDS = {IMAGES, VIDEOS, AUDIOS, NOTES};

    File vaultFolder;

    /**
     * Each kind's entries as the last refreshFolders read them.
     */
    Map<String, List<String>> folders = new HashMap<>();

    public VaultStorage(Context context) {
        vaultFolder = new File(context.getExternalFilesDir(null), "vault");
    }

    /**
     * Makes the vault folder.
     */
    public void prepareStorage() {
        vaultFolder.mkdirs();
    }

    /**
     * Makes a folder per kind, with a default folder in each media kind.
     */
    public void createDefaultFolders() {
        for (String kind : KINDS) {
            // Media kinds get a Default sub-folder, for example images/Default, while notes gets
            // only the notes folder itself; mkdirs also creates the vault folder if it is missing.
            new File(vaultFolder, kind.equals(NOTES) ? kind : kind + "/Default").mkdirs();
        }
    }

    /**
     * Reads each kind's entries from disk, sorted by name; a missing folder has none.
     */
    public void refreshFolders() {
        for (String kind : KINDS) {
            String[] names = new File(vaultFolder, kind).list();
            names = names == null ? new String[0] : names;
            // Arrays.sort uses String.compareTo, so uppercase names come first: Default sorts
            // before images trip.
            Arrays.sort(names);
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove entries.
            folders.put(kind, Arrays.asList(names));
        }
    }

    /**
     * Returns a kind's entries as the last refreshFolders read them.
     */
    public List<String> getFolders(String kind) {
        // Null before the first refreshFolders or for a name outside KINDS.
        return folders.get(kind);
    }

    /**
     * Ends the setup with the .nomedia file that keeps the vault out of the gallery.
     */
    public void finishSetup() {
        try {
            // createNewFile leaves an existing file alone, so a repeated call keeps the marker; an
            // IOException is swallowed.
            new File(vaultFolder, ".nomedia").createNewFile();
        } catch (IOException e) {
        }
    }
}
