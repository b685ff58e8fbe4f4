/*
 * Decodes GIF frames from an in-memory byte array into Android Bitmaps, reading forward with
 * dataPos as the cursor. The first decodeFrame call parses the header and global palette, then
 * blocks are walked in order: only the graphic control extension is used, and it sets the
 * transparent index, while each image descriptor is LZW-decoded into a pixel array. frameCount is
 * the frame wanted and frameIndex the last one decoded; callers call skipFrame before asking for
 * the next frame. Palettes, transparency and the read buffer persist in fields across calls.
 */
package com.selrorio.util;

import android.graphics.Bitmap;

public final class GifDecoder {
    /**
     * Row step and first row for each of the four interlace passes; with height 10 rows are
     * visited 0, 8, then 4, then 2, 6, then 1, 3, 5, 7, 9.
     */
    private static final int[] interlaceStep = {8, 8, 4, 2};
    private static final int[] interlaceStart = {0, 4, 2, 1};
    byte[] data;
    int dataPos;
    int dataLength;
    /**
     * Index of the frame the next decodeFrame call returns; only skipFrame advances it.
     */
    int frameCount;
    /**
     * Run state while writing one row: lastColor is the pending run's color, starting at column
     * runStart and covering repeatCount + 1 pixels.
     */
    int lastColor;
    int repeatCount;
    int runStart;
    /**
     * Size of the most recent image descriptor.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Index of the last frame decoded, -1 until the header has been read.
     */
    private int frameIndex;
    /**
     * Entry counts from the packed size bits, set even when the matching table is absent.
     */
    private int globalTableSize;
    private int localTableSize;
    private boolean hasGlobalTable;
    private boolean hasFrameTable;
    private boolean interlaced;
    /**
     * Palette entries packed as ARGB with the alpha byte forced opaque.
     */
    private int[] globalColorTable;
    private int[] localColorTable;
    /**
     * Palette index from the latest graphic control extension, -1 when none; it carries over to
     * later frames until another such extension replaces it.
     */
    private int transparentIndex;
    /**
     * Scratch bytes for fillBuffer, large enough for one whole data sub-block of up to 255 bytes,
     * which the LZW reader indexes through blockPos.
     */
    private int[] buffer;
    /**
     * LZW bit reader: bitBuffer holds bitCount unread bits, least significant first; blockPos and
     * blockRemaining track the current sub-block in buffer, and blockEnded is set once the
     * sub-block chain runs out.
     */
    private long bitBuffer;
    private int bitCount;
    private int blockPos;
    private int blockRemaining;
    private boolean blockEnded;

    /**
     * Only records the bytes; nothing is parsed until decodeFrame. A null array throws
     * NullPointerException at data.length.
     */
    public GifDecoder(byte[] data) {
        this.frameIndex = -1;
        this.buffer = new int[280];
        this.transparentIndex = -1;
        this.globalTableSize = 0;
        this.hasGlobalTable = false;
        this.globalColorTable = null;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.localTableSize = 0;
        this.hasFrameTable = false;
        this.interlaced = false;
        this.localColorTable = null;
        this.blockRemaining = 0;
        this.bitCount = 0;
        this.frameCount = 0;
        this.data = data;
        this.dataLength = this.data.length;
        this.dataPos = 0;
    }

    /**
     * Copies the next count bytes into buffer[0..count) as values 0 to 255 and advances dataPos;
     * if fewer remain it returns false and leaves dataPos unchanged. Each call overwrites the
     * buffer, so callers read what they need before the next call.
     */
    private boolean fillBuffer(int count) {
        if (this.dataPos + count > this.dataLength) {
            return false;
        } else {
            for (int i = 0; i < count; ++i) {
                int b = this.data[this.dataPos + i];
                // Java bytes are signed, so a stored -56 becomes 200.
                if (b < 0) b += 256;
                this.buffer[i] = b;
            }
            this.dataPos += count;
            return true;
        }
    }

    /**
     * True only when every bit of mask is set in reg.
     */
    private static final boolean hasFlag(int reg, int mask) {
        return (reg & mask) == mask;
    }

    /**
     * Reads count RGB triples; on short data it returns false and leaves the table field
     * unassigned, which callers have just set to null.
     */
    private boolean readColorTable(int count, boolean global) {
        int[] table = new int[count];
        for (int i = 0; i < count; ++i) {
            if (!this.fillBuffer(3)) {
                return false;
            }
            // Red, green and blue go into bits 16, 8 and 0, and the OR sets a fully opaque alpha
            // byte.
            table[i] = this.buffer[0] << 16 | this.buffer[1] << 8 | this.buffer[2] | -16777216;
        }
        if (global) {
            this.globalColorTable = table;
        } else {
            this.localColorTable = table;
        }
        return true;
    }

    /**
     * Reads one sub-block, a length byte then that many bytes into buffer. Returns the length, 0
     * for the terminator that ends a sub-block chain, or -1 when data runs out.
     */
    private int readBlock() {
        if (this.fillBuffer(1)) {
            int count = this.buffer[0];
            if (count == 0) return count;
            if (this.fillBuffer(count)) {
                return count;
            }
        }
        return -1;
    }

    /**
     * A check on the count of unread bytes only; it parses nothing.
     */
    public final boolean hasMoreData() {
        return this.dataLength - this.dataPos >= 16;
    }

    /**
     * Raises the requested frame; the next decodeFrame call decodes forward to it.
     */
    public final void skipFrame() {
        ++this.frameCount;
    }

    /**
     * Returns the Bitmap for frame frameCount, or null when frameCount is not above frameIndex,
     * the header is invalid, the trailer or end of data is reached first, or a frame fails its
     * checks. Example: after frame 0 is returned, a second call without skipFrame returns null,
     * since 0 is not above 0.
     */
    public final Bitmap decodeFrame() {
        int requested = this.frameCount;
        if (requested > this.frameIndex) {
            // The header is parsed once, while frameIndex is still -1.
            if (this.frameIndex < 0) {
                // signature "GIF87a" or "GIF89a"
                boolean isOk = this.fillBuffer(6) && this.buffer[0] == 71 && this.buffer[1] == 73 && this.buffer[2] == 70 && this.buffer[3] == 56 && (this.buffer[4] == 55 || this.buffer[4] == 57) && this.buffer[5] == 97;
                if (!isOk) {
                    return null;
                }
                // logical screen descriptor
                if (!this.fillBuffer(7)) {
                    isOk = false;
                } else {
                    // The screen descriptor's byte 4 holds packed flags: bit 7 marks a global
                    // palette, and the low three bits n give its size as 2 << n, so n = 7 gives
                    // 256 entries and n = 0 gives 2.
                    int packedFields = this.buffer[4];
                    this.globalTableSize = 2 << (packedFields & 7);
                    this.hasGlobalTable = GifDecoder.hasFlag(packedFields, 128);
                    this.globalColorTable = null;
                    isOk = !(this.hasGlobalTable && !this.readColorTable(this.globalTableSize, true));
                }
                if (!isOk) {
                    return null;
                }
            }
            // One block id per pass; an id that none of the branches handle is passed over one
            // byte at a time.
            while (this.fillBuffer(1)) {
                int blockId = this.buffer[0];
                // trailer
                if (blockId == 59) {
                    return null;
                }
                // extension block
                if (blockId == 33) {
                    boolean done = false;
                    extension:
                    {
                        // A missing label byte leaves done false, which ends decoding with null.
                        if (!this.fillBuffer(1)) {
                            done = false;
                        } else {
                            switch (this.buffer[0]) {
                                // graphic control extension
                                case 249:
                                    // readBlock loads the extension body: buffer[0] holds flags
                                    // whose bit 0 marks transparency, and buffer[3] holds the
                                    // transparent palette index. A short read still sets done, so
                                    // the block loop goes on.
                                    if (this.readBlock() < 0) {
                                        done = true;
                                        break extension;
                                    }
                                    if ((this.buffer[0] & 1) != 0) {
                                        this.transparentIndex = this.buffer[3];
                                    } else {
                                        this.transparentIndex = -1;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // skip the remaining sub-blocks
                            while (this.readBlock() > 0) ;
                            // readBlock gives 0 at the terminator and -1 on short data, and either
                            // one stops the skip loop.
                            done = true;
                        }
                    }
                    if (!done) {
                        return null;
                    }
                } else if (blockId == 44) {
                    // image descriptor
                    boolean isOk;
                    // The 9-byte descriptor holds left and top offsets, which are not used, then
                    // width and height as little-endian 16-bit values; bytes 64 and 1 give 64 +
                    // 256 = 320.
                    if (!this.fillBuffer(9)) {
                        isOk = false;
                    } else {
                        this.frameWidth = this.buffer[4] | this.buffer[5] << 8;
                        this.frameHeight = this.buffer[6] | this.buffer[7] << 8;
                        // Bit 7 marks a local palette, bit 6 interlacing, and the low three bits
                        // the local palette size.
                        int packedFields = this.buffer[8];
                        this.hasFrameTable = GifDecoder.hasFlag(packedFields, 128);
                        this.localTableSize = 2 << (packedFields & 7);
                        this.interlaced = GifDecoder.hasFlag(packedFields, 64);
                        this.localColorTable = null;
                        isOk = !(this.hasFrameTable && !this.readColorTable(this.localTableSize, false));
                    }

                    if (!isOk) {
                        return null;
                    }
                    int frameW = this.frameWidth;
                    int frameH = this.frameHeight;
                    int interlacePass = 0;
                    // Dictionary of up to 4096 entries, the 12-bit LZW limit: a code above the
                    // roots stands for prefix[code]'s string followed by suffix[code]. stack holds
                    // a decoded string in reverse, so pops yield pixels in order.
                    int[] prefix = new int[4096];
                    int[] suffix = new int[4096];
                    int[] stack = new int[8192];
                    Bitmap frame;
                    if (this.fillBuffer(1)) {
                        // LZW minimum code size, the byte that opens the image data.
                        int cSize = this.buffer[0];
                        int[] table = this.globalColorTable;
                        // A local palette replaces the global one for this frame only.
                        if (this.hasFrameTable) {
                            table = this.localColorTable;
                        }
                        // Rejects a frame with no palette, or a code size above 11, which keeps
                        // codes within 12 bits and the 4096-entry arrays. It also rejects a
                        // non-positive size, or a pixel count past int range such as 50000 by
                        // 50000.
                        if (table == null || cSize > 11 || this.frameWidth <= 0 || this.frameHeight <= 0
                                || (long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE) {
                            return null;
                        }
                        int[] pixels = new int[this.frameWidth * this.frameHeight];
                        // Only an index inside the active palette is applied; an out-of-range one
                        // is ignored.
                        if (this.transparentIndex >= 0 && this.transparentIndex < table.length) {
                            // a copy, so the shared global table keeps its color for later frames
                            table = table.clone();
                            table[this.transparentIndex] = 16777215;
                        }
                        // With a code size of 8: clear code 256, end code 257, first new entry
                        // 258, and codes start 9 bits wide.
                        int clearCode = 1 << cSize;
                        int eofCode = clearCode + 1;
                        int codeSize = cSize + 1;
                        int freeCode = clearCode + 2;
                        int oldCode = -1;
                        int prevCode = -1;
                        // Root codes stand for themselves; prefix needs no setup because unwinding
                        // stops at codes not above clearCode.
                        for (int i = 0; i < clearCode; ++i) {
                            suffix[i] = i;
                        }
                        int count = 0;
                        // The bit reader restarts for each frame so no bits carry over from the
                        // previous image.
                        this.bitCount = 0;
                        this.blockRemaining = 0;
                        this.bitBuffer = 0L;
                        this.blockEnded = false;
                        this.blockPos = -1;
                        int y = 0;
                        // LZW decoding of the image data
                        mainLoop:
                        {
                            // One pass per output row; y is the image row being written, which
                            // differs from row when interlaced.
                            for (int row = 0; row < frameH; ++row) {
                                int x = 0;
                                pixelLoop:
                                while (x < frameW) {
                                    int code;
                                    // A new code is read only when the stack is empty; otherwise
                                    // the next pixel comes from the string already on it.
                                    if (count == 0) {
                                        while (true) {
                                            // read the next code from the data sub-blocks
                                            readCode:
                                            {
                                                // Adds bytes to bitBuffer until codeSize bits are
                                                // held, fetching the next sub-block when the current
                                                // one is used up.
                                                if (this.bitCount < codeSize) {
                                                    if (this.blockEnded) {
                                                        code = -1;
                                                    } else {
                                                        if (this.blockRemaining == 0) {
                                                            this.blockRemaining = this.readBlock();
                                                            this.blockPos = 0;
                                                            // When the sub-blocks end, the bits still held give
                                                            // one last code; the next read then yields -1.
                                                            if (this.blockRemaining <= 0) {
                                                                this.blockEnded = true;
                                                                code = (int) this.bitBuffer & (1 << codeSize) - 1;
                                                                this.bitBuffer >>= codeSize;
                                                                this.bitCount -= codeSize;
                                                                break readCode;
                                                            }
                                                        }
                                                        // Each byte goes above the bits already held, since
                                                        // GIF packs codes least significant bit first.
                                                        this.bitBuffer += (long) (this.buffer[this.blockPos] << this.bitCount);
                                                        ++this.blockPos;
                                                        this.bitCount += 8;
                                                        --this.blockRemaining;
                                                        continue;
                                                    }
                                                } else {
                                                    // Takes the low codeSize bits; with codeSize 9 the
                                                    // mask is 511.
                                                    code = (int) this.bitBuffer & (1 << codeSize) - 1;
                                                    this.bitBuffer >>= codeSize;
                                                    this.bitCount -= codeSize;
                                                }
                                            }
                                            // Running out of data ends the frame early with the
                                            // pixels written so far; unwritten pixels stay 0.
                                            if (code < 0) {
                                                frame = Bitmap.createBitmap(pixels, this.frameWidth, this.frameHeight, Bitmap.Config.RGB_565);
                                                break mainLoop;
                                            }
                                            // The end code, or a code beyond the next free entry,
                                            // also finishes the frame.
                                            if (code > freeCode || code == eofCode) {
                                                frame = Bitmap.createBitmap(pixels, this.frameWidth, this.frameHeight, Bitmap.Config.RGB_565);
                                                break mainLoop;
                                            }
                                            // A clear code resets code width and dictionary, then
                                            // reads another code without producing a pixel.
                                            if (code == clearCode) {
                                                codeSize = cSize + 1;
                                                freeCode = clearCode + 2;
                                                oldCode = -1;
                                                continue pixelLoop;
                                            }
                                            // The first code after a clear is pushed as one value
                                            // and becomes both previous codes, with no new entry.
                                            if (oldCode == -1) {
                                                prevCode = code;
                                                oldCode = code;
                                                stack[count++] = suffix[code];
                                                continue pixelLoop;
                                            }
                                            int ci;
                                            // A code equal to the next free entry is not defined
                                            // yet; its string is the previous string plus that
                                            // string's first value, which is pushed first so it
                                            // pops last.
                                            if (code == freeCode) {
                                                ci = oldCode;
                                                stack[count++] = prevCode;
                                            } else {
                                                ci = code;
                                            }
                                            // Unwinds the chain, pushing suffixes from the
                                            // string's end back to its root.
                                            while (ci > clearCode) {
                                                stack[count++] = suffix[ci];
                                                ci = prefix[ci];
                                            }
                                            // prevCode now holds the first value of this string,
                                            // used for the new entry and for the next
                                            // undefined-code case.
                                            prevCode = suffix[ci];
                                            stack[count++] = prevCode;
                                            // a full dictionary is kept as it is until the next clear code
                                            if (freeCode < 4096) {
                                                // The new entry is the previous string extended by
                                                // this string's first value.
                                                prefix[freeCode] = oldCode;
                                                suffix[freeCode] = prevCode;
                                                ++freeCode;
                                            }
                                            // Widens codes once the next entry needs another bit:
                                            // with codeSize 9, freeCode reaching 512 moves to 10
                                            // bits, up to 12.
                                            if (freeCode >= 1 << codeSize && freeCode < 4096) {
                                                ++codeSize;
                                            }
                                            break;
                                        }
                                    } else {
                                        // While popping, code takes oldCode, so the assignment
                                        // after the pixel leaves oldCode unchanged.
                                        code = oldCode;
                                    }
                                    int colorIndex = stack[--count];
                                    // An index outside the palette ends the frame with the pixels
                                    // decoded so far.
                                    if (colorIndex >= 0 && colorIndex < table.length) {
                                        // write pixels in runs of equal color
                                        if (x == 0) {
                                            // Column 0 opens a new run; a one-pixel-wide row is
                                            // written at once, since no later pixel would flush
                                            // it.
                                            this.repeatCount = 0;
                                            this.lastColor = table[colorIndex];
                                            this.runStart = 0;
                                            if (x == frameW - 1) {
                                                pixels[this.frameWidth * y] = this.lastColor;
                                            }
                                        } else if (this.lastColor != table[colorIndex]) {
                                            // A color change flushes the pending run. Example row
                                            // A A B: at x = 2 pixels 0 and 1 get A, then B, being
                                            // in the last column, is written directly.
                                            for (int k = this.runStart; k <= this.runStart + this.repeatCount; ++k) {
                                                pixels[this.frameWidth * y + k] = this.lastColor;
                                            }
                                            this.repeatCount = 0;
                                            this.lastColor = table[colorIndex];
                                            this.runStart = x;
                                            if (x == frameW - 1) {
                                                pixels[this.frameWidth * y + x] = table[colorIndex];
                                            }
                                        } else {
                                            ++this.repeatCount;
                                            // The last column flushes the run, this pixel
                                            // included.
                                            if (x == frameW - 1) {
                                                for (int k = this.runStart; k <= this.runStart + this.repeatCount; ++k) {
                                                    pixels[this.frameWidth * y + k] = this.lastColor;
                                                }
                                            }
                                        }
                                        ++x;
                                    } else {
                                        frame = Bitmap.createBitmap(pixels, this.frameWidth, this.frameHeight, Bitmap.Config.RGB_565);
                                        break mainLoop;
                                    }
                                    oldCode = code;
                                }
                                // move to the next row, switching interlace passes when needed
                                if (this.interlaced) {
                                    // Steps y within the current pass; while it falls past the
                                    // bottom, moves to the next pass's first row, so a pass whose
                                    // first row is past the bottom, as in a 3-row image, is
                                    // skipped. Going past pass 3 ends the frame.
                                    for (y = interlaceStep[interlacePass] + y; y >= frameH; y = interlaceStart[interlacePass]) {
                                        if (++interlacePass > 3) {
                                            frame = Bitmap.createBitmap(pixels, this.frameWidth, this.frameHeight, Bitmap.Config.RGB_565);
                                            break mainLoop;
                                        }
                                    }
                                } else {
                                    ++y;
                                }
                            }
                            // Normal end after frameH rows.
                            frame = Bitmap.createBitmap(pixels, this.frameWidth, this.frameHeight, Bitmap.Config.RGB_565);
                        }
                    } else {
                        // With no code size byte the frame is null, though it still counts as
                        // decoded below.
                        frame = null;
                    }
                    // Frames before the requested one are decoded and dropped, so jumping ahead
                    // costs a full decode of each frame passed over.
                    ++this.frameIndex;
                    if (this.frameIndex >= requested) {
                        return frame;
                    }
                }
            }
        }
        // Reached when requested is not above frameIndex, or when the data ends without a trailer.
        return null;
    }

    /**
     * Drops the arrays; decodeFrame reads data and buffer, so it is not to be called afterwards.
     */
    public final void clear() {
        this.data = null;
        this.buffer = null;
        this.globalColorTable = null;
        this.localColorTable = null;
    }
}
