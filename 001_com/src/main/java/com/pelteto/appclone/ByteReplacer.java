/*
 * Overwrites byte patterns in place inside an existing array. Each pattern maps to a replacement
 * of the same length, so the array size never changes. Constructors fill a map of pairs from
 * strings encoded in the given charsets, from raw arrays, or from a ready map. replaceAll and
 * replaceUpTo then scan the data and overwrite matches.
 */
package com.pelteto.appclone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.HexDump;

public final class ByteReplacer {
    /**
     * The keys are byte arrays, which HashMap compares by identity. Two keys with equal contents
     * are therefore stored as separate entries.
     */
    private Map<byte[], byte[]> byteMap;

    public ByteReplacer() {
        this.byteMap = new HashMap();
    }

    public ByteReplacer(String from, String to, Charset... charsets) {
        this.byteMap = new HashMap();
        addReplacement(from, to, charsets);
    }

    public ByteReplacer(Map<byte[], byte[]> byteMap) {
        this.byteMap = new HashMap();
        // Every pair is checked before the map is adopted. The caller's map object itself is then
        // kept, so later changes to it affect this replacer.
        for (byte[] from : byteMap.keySet()) {
            byte[] to = byteMap.get(from);
            if (from.length != to.length) {
                throw new IllegalArgumentException("Different from/to lengths");
            }
        }
        this.byteMap = byteMap;
    }

    public ByteReplacer(byte[] from, byte[] to) {
        this.byteMap = new HashMap();
        putPair(from, to);
    }

    /**
     * Runs a plain forward search and returns the first match at or after startPos, or -1. An
     * empty pattern returns 0 whatever startPos is. Example: data {1,2,3,2,3}, pattern {2,3},
     * startPos 2; i runs up to 5-2+1-1 = 3, fails at 2 and matches at 3.
     */
    public static int indexOf(byte[] data, byte[] pattern, int startPos) {
        if (pattern.length == 0) {
            return 0;
        }
        for (int i = startPos; i < (data.length - pattern.length) + 1; i++) {
            boolean found = true;
            // The inner loop does not stop at a mismatch; it compares every byte of the pattern.
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    found = false;
                }
            }
            if (found) {
                return i;
            }
        }
        return -1;
    }

    private void putPair(byte[] from, byte[] to) {
        if (from.length != to.length) {
            throw new IllegalArgumentException("Different from/to lengths");
        }
        this.byteMap.put(from, to);
    }

    public final void addReplacement(String from, String to, Charset... charsets) {
        // Adds one pair per charset, so the same text is matched in each encoding. It throws if
        // the two strings encode to different lengths in any charset.
        for (Charset charset : charsets) {
            putPair(from.getBytes(charset), to.getBytes(charset));
        }
    }

    public final boolean replaceAll(byte[] data) {
        return replaceUpTo(data, Integer.MAX_VALUE);
    }

    public final boolean replaceUpTo(byte[] data, int count) {
        boolean modified = false;
        // The count limit applies to each pattern separately, not to the total. Patterns run in
        // map order, so a later pattern can match bytes written by an earlier one.
        for (byte[] from : this.byteMap.keySet()) {
            byte[] to = this.byteMap.get(from);
            int start = 0;
            int replaced = 0;
            while (replaced < count) {
                int index = indexOf(data, from, start);
                if (index == -1) {
                    break;
                }
                System.arraycopy(to, 0, data, index, to.length);
                // The search resumes after the replaced bytes, so matches never overlap. Example:
                // "aa" in "aaaa" is found at 0, then at 2.
                start = index + to.length;
                replaced++;
                modified = true;
            }
        }
        return modified;
    }

    public final String toString() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (byte[] from : this.byteMap.keySet()) {
            byte[] to = this.byteMap.get(from);
            try {
                // IOException is ignored, and writing to a ByteArrayOutputStream does not fail in
                // practice.
                HexDump.dump(from, 0L, bos, 0);
                bos.write("-->\n".getBytes());
                HexDump.dump(to, 0L, bos, 0);
                bos.write("---\n".getBytes());
            } catch (IOException e) {
            }
        }
        // Trimming removes the trailing separator newline. The leading newline starts the dump on
        // its own line when the string is logged.
        StringBuilder append = new StringBuilder("\n").append(new String(bos.toByteArray()).trim());
        return append.toString();
    }
}
