package com.pelteto.appclone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ByteReplacerTest {
    @Test
    public void replacesThePackageNameInPlaceInEachCharset() {
        byte[] utf8 = "pkg=com.whatsapp;com.whatsapp".getBytes(StandardCharsets.UTF_8);
        byte[] utf16 = "com.whatsapp".getBytes(StandardCharsets.UTF_16LE);
        ByteReplacer replacer = new ByteReplacer("com.whatsapp", "com.whatsapq",
                StandardCharsets.UTF_8, StandardCharsets.UTF_16LE);

        assertTrue(replacer.replaceUpTo(utf8, 1));
        assertArrayEquals("pkg=com.whatsapq;com.whatsapp".getBytes(StandardCharsets.UTF_8), utf8);
        assertTrue(replacer.replaceAll(utf16));
        assertArrayEquals("com.whatsapq".getBytes(StandardCharsets.UTF_16LE), utf16);
        assertFalse(replacer.replaceAll("other".getBytes(StandardCharsets.UTF_8)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesReplacementsOfAnotherLength() {
        new ByteReplacer("com.whatsapp", "com.whatsapp2", StandardCharsets.UTF_8);
    }
}
