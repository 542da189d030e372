/*
 * Computes the SM3 hash of a file by streaming it through a 64-byte block buffer. update fills the
 * buffer and compresses each full block into the eight-word chaining state v. finish adds the
 * padding and bit length and compresses the last block or two. An instance serves one file: v and
 * the counters are never reset, so it can't be reused after finish.
 */
package com.brinenor.aenterprise.util.sm3;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SM3 hash (GB/T 32905-2016) of a file, as lowercase hex.
 */
public class SM3Digest {

    private static final int[] IV = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
            0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};

    /**
     * Cloned so each instance starts from the initial value without changing the shared table.
     */
    private final int[] v = IV.clone();
    private final byte[] block = new byte[64];
    /**
     * Bytes waiting in block, from 0 to 63 between calls.
     */
    private int blockLen;
    /**
     * Total bytes hashed, needed for the length field in the padding.
     */
    private long byteCount;

    /** Hex SM3 of the file at path, or "" when it cannot be read. */
    public static String getSm3Diaest(String path) {
        SM3Digest digest = new SM3Digest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(path)) {
            int n;
            // Reading until read returns no bytes feeds the whole file; an I/O error returns ""
            // and drops any partial digest.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int word : digest.finish()) {
            // %08x prints each word unsigned with leading zeros, so the eight words give 64 hex
            // characters.
            sb.append(String.format("%08x", word));
        }
        return sb.toString();
    }

    private void update(byte[] data, int len) {
        for (int i = 0; i < len; i++) {
            // Copies one byte at a time and compresses as soon as 64 bytes are held, so chunks of
            // any size work.
            block[blockLen++] = data[i];
            if (blockLen == 64) {
                compress();
                blockLen = 0;
            }
        }
        byteCount += len;
    }

    private int[] finish() {
        long bitLength = byteCount * 8;
        // The 0x80 marker always fits, because blockLen is below 64 on entry.
        block[blockLen++] = (byte) 0x80;
        // The 8-byte length must sit in bytes 56 to 63. Leftover data of 56 bytes puts blockLen at
        // 57 after the marker, so this block is zero-filled and compressed and the length goes in
        // a fresh block. With 55 bytes, everything fits in one.
        if (blockLen > 56) {
            while (blockLen < 64) {
                block[blockLen++] = 0;
            }
            compress();
            blockLen = 0;
        }
        while (blockLen < 56) {
            block[blockLen++] = 0;
        }
        // Big-endian bit count in the last 8 bytes; an empty file gives one block of 0x80, zeros
        // and length 0.
        for (int i = 7; i >= 0; i--) {
            block[blockLen++] = (byte) (bitLength >>> (i * 8));
        }
        compress();
        // Returns the state array itself, not a copy.
        return v;
    }

    private void compress() {
        int[] w = new int[68];
        for (int i = 0; i < 16; i++) {
            // Reads the block as sixteen big-endian 32-bit words.
            w[i] = ((block[i * 4] & 0xff) << 24) | ((block[i * 4 + 1] & 0xff) << 16)
                    | ((block[i * 4 + 2] & 0xff) << 8) | (block[i * 4 + 3] & 0xff);
        }
        // Expands to 68 words; w[j] ^ w[j + 4] below supplies the second word per round without a
        // separate array.
        for (int j = 16; j < 68; j++) {
            w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                    ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
        }
        int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
        for (int j = 0; j < 64; j++) {
            // The round constant changes after round 16, and so do the boolean functions ff and
            // gg.
            int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
            // rotateLeft uses only the low five bits of the distance, so j % 32 gives the same
            // rotation as j.
            int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
            int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
            int ff = j < 16 ? a ^ b ^ c : (a & b) | (a & c) | (b & c);
            int gg = j < 16 ? e ^ f ^ g : (e & f) | (~e & g);
            int tt1 = ff + d + ss2 + (w[j] ^ w[j + 4]);
            int tt2 = gg + h + ss1 + w[j];
            d = c;
            c = Integer.rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = Integer.rotateLeft(f, 19);
            f = e;
            e = tt2 ^ Integer.rotateLeft(tt2, 9) ^ Integer.rotateLeft(tt2, 17);
        }
        // The round result is folded into the chaining state by XOR, not by addition.
        v[0] ^= a;
        v[1] ^= b;
        v[2] ^= c;
        v[3] ^= d;
        v[4] ^= e;
        v[5] ^= f;
        v[6] ^= g;
        v[7] ^= h;
    }

    private static int p1(int x) {
        return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
    }
}
