/*
 * Keeps files in one directory with an append-only journal beside them. open either replays the
 * journal through readJournal or wipes the directory and writes a fresh journal. Writers call
 * edit, write through Editor.newOutputStream into a .tmp file, and commit, which makes complete
 * rename the file into place. Readers call get for a Snapshot stream. Every journal line goes
 * through journal(), which queues a CacheTrimTask on the single-thread executor while the cache is
 * oversized or the journal needs compacting. The public methods and rebuildJournal share the map,
 * size and writer under the instance lock.
 */
package com.renvozo.imageloader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Disk cache of one file per key, least recently used first out once the total passes MAX_SIZE.
 * A journal records each edit (DIRTY), write (CLEAN key size), read (READ) and removal (REMOVE) so
 * the entries and their order survive a restart; CacheTrimTask trims and compacts it.
 */
public final class DiskCache {
    static final String MAGIC = "renvozo.DiskCache";
    /**
     * 10 MiB, that is 10,485,760 bytes, summed over the lengths of the published files.
     */
    static final long MAX_SIZE = 10 * 1024 * 1024;

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    private long size = 0;
    Writer journalWriter;
    /**
     * Counts journal lines that no longer describe a live entry; readJournal sets it and each
     * journal() call adds one.
     */
    int redundantOpCount;
    /**
     * Access-ordered (third argument true): get and put move a key to the end, so iteration starts
     * at the least recently used key, which trimToSize evicts first.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(0, 0.75f, true);
    /**
     * Keys with an open Editor; edit refuses a second editor for a key while it is here.
     */
    private final Set<String> editing = new HashSet<String>();
    /**
     * One trim at a time; the thread ends when idle.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private DiskCache(File directory, int appVersion) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.appVersion = appVersion;
    }

    public static DiskCache open(File directory, int appVersion) throws IOException {
        DiskCache cache = new DiskCache(directory, appVersion);
        directory.mkdirs();
        if (cache.journalFile.exists() && cache.readJournal()) {
            cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
        } else {
            // no journal, or one from another version: start empty
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Clears the journal and every cached file, so no file is left without an
                    // entry.
                    file.delete();
                }
            }
            cache.rebuildJournal();
        }
        return cache;
    }

    private boolean readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(journalFile));
        try {
            // A missing magic line or a version other than appVersion makes open discard
            // everything.
            if (!MAGIC.equals(reader.readLine()) || !String.valueOf(appVersion).equals(reader.readLine())) {
                return false;
            }
            String line;
            int lineCount = 0;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                // Lines with fewer than two tokens, such as a torn last line, are skipped and not
                // counted.
                if (parts.length < 2) {
                    continue;
                }
                lineCount++;
                if ("CLEAN".equals(parts[0]) && parts.length == 3) {
                    entries.put(parts[1], Long.parseLong(parts[2]));
                } else if ("REMOVE".equals(parts[0]) || "DIRTY".equals(parts[0])) {
                    // A DIRTY line drops the key until a later CLEAN line for the same key puts it
                    // back.
                    entries.remove(parts[1]);
                } else if ("READ".equals(parts[0])) {
                    // The lookup only moves the key to the most recent end, replaying the reads'
                    // order.
                    entries.get(parts[1]);
                }
            }
            // files left from edits that never finished are not in the cache
            for (Iterator<Map.Entry<String, Long>> i = entries.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String, Long> entry = i.next();
                if (new File(directory, entry.getKey()).exists()) {
                    size += entry.getValue();
                } else {
                    i.remove();
                }
            }
            // For example, 10 counted lines that leave 3 live entries give 7 redundant lines.
            redundantOpCount = lineCount - entries.size();
            return true;
        } catch (NumberFormatException e) {
            // A size that is not a number counts as a corrupt journal, so open starts empty.
            return false;
        } finally {
            reader.close();
        }
    }

    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // The journal is written to journal.tmp and then renamed, so a failure part way leaves the
        // old journal in place.
        File tmp = new File(directory, "journal.tmp");
        Writer writer = new BufferedWriter(new FileWriter(tmp));
        writer.write(MAGIC + "\n" + appVersion + "\n");
        for (String key : editing) {
            // DIRTY lines come before CLEAN ones: a key being edited that still holds an entry is
            // removed and then restored on replay, so it survives.
            writer.write("DIRTY " + key + "\n");
        }
        for (Map.Entry<String, Long> entry : entries.entrySet()) {
            writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
        }
        writer.close();
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot replace " + journalFile);
        }
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
    }

    public synchronized Snapshot get(String key) throws IOException {
        if (!entries.containsKey(key)) {
            return null;
        }
        InputStream in;
        try {
            in = new FileInputStream(new File(directory, key));
        } catch (IOException e) {
            // A listed key whose file cannot be opened reads as a miss and is not journaled.
            return null;
        }
        journal("READ " + key);
        return new Snapshot(in);
    }

    /**
     * Returns null while another edit of the same key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        if (!editing.add(key)) {
            return null;
        }
        journal("DIRTY " + key);
        // The DIRTY line reaches disk before any data is written, so if the process dies mid-write
        // the key stays dropped on the next open.
        journalWriter.flush();
        return new Editor(key);
    }

    private synchronized void complete(Editor editor) throws IOException {
        File tmp = new File(directory, editor.key + ".tmp");
        File file = new File(directory, editor.key);
        editing.remove(editor.key);
        // The old length is subtracted first, so size stays right whether the publish below
        // succeeds or fails.
        Long old = entries.remove(editor.key);
        if (old != null) {
            size -= old;
        }
        // Publishes only if the .tmp exists, any old file could be deleted, and the rename worked.
        // Otherwise the key leaves the cache with a REMOVE line.
        if (tmp.exists() && (!file.exists() || file.delete()) && tmp.renameTo(file)) {
            entries.put(editor.key, file.length());
            size += file.length();
            journal("CLEAN " + editor.key + " " + file.length());
        } else {
            tmp.delete();
            journal("REMOVE " + editor.key);
        }
    }

    public synchronized void flush() throws IOException {
        trimToSize();
        journalWriter.flush();
    }

    synchronized void trimToSize() throws IOException {
        // For example, at 11 MiB with a 2 MiB least recent file, one eviction brings size to 9 MiB
        // and the loop stops.
        while (size > MAX_SIZE) {
            Map.Entry<String, Long> eldest = entries.entrySet().iterator().next();
            new File(directory, eldest.getKey()).delete();
            size -= eldest.getValue();
            entries.remove(eldest.getKey());
            journal("REMOVE " + eldest.getKey());
        }
    }

    /**
     * The journal is compacted once it holds at least 2000 lines that no longer describe an entry.
     */
    boolean isRebuildRequired() {
        // Both limits must hold: 2500 redundant lines with 3000 live entries do not trigger a
        // rebuild.
        return redundantOpCount >= 2000 && redundantOpCount >= entries.size();
    }

    private void journal(String line) throws IOException {
        // Lines are buffered; they reach disk on edit, flush, or when rebuildJournal closes the
        // writer.
        journalWriter.write(line + "\n");
        redundantOpCount++;
        // A task is submitted on each journal line while the condition holds; the one-thread
        // executor runs them one after another.
        if (size > MAX_SIZE || isRebuildRequired()) {
            executor.submit(new CacheTrimTask(this));
        }
    }

    public final class Snapshot {
        private final InputStream in;

        Snapshot(InputStream in) {
            this.in = in;
        }

        public InputStream getInputStream() {
            return in;
        }
    }

    public final class Editor {
        final String key;
        private OutputStream out;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream() throws IOException {
            // Writes go to key.tmp, so the published file stays readable until commit renames over
            // it.
            out = new FileOutputStream(new File(directory, key + ".tmp"));
            return out;
        }

        /**
         * Closes the stream handed out and publishes the written file under the key.
         */
        public void commit() throws IOException {
            // out is null when newOutputStream was never called; complete then publishes only if a
            // .tmp file is present, else it records a REMOVE.
            if (out != null) {
                out.close();
            }
            complete(this);
        }
    }
}
