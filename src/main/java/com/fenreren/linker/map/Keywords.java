/*
 * Interns the keyword spellings of the map file once, so MapFileLoader can match element names
 * with == against these fields instead of comparing contents. That identity match holds only if
 * the parser's element names come from the same CharInterner passed to initKeywords. With another
 * interner every name misses and the loader throws RuntimeException. initKeywords must also run
 * before MapFileLoader.getSchema, which would otherwise build its schema from null fields.
 */
package com.fenreren.linker.map;

import com.common.util.CharInterner;

/**
 * Collects the unique {@code char[]} objects of the keywords that appear in
 * the map file.
 */
public class Keywords
{
    public static char[] KEY_BLOCK;
    public static char[] KEY_BLOCK_GROUP;
    public static char[] KEY_ID;
    public static char[] KEY_IMAGE_SIZE;
    public static char[] KEY_INPUT_UNIT;
    public static char[] KEY_LSCMAP;
    public static char[] KEY_MEM_SIZE;
    public static char[] KEY_NAME;
    public static char[] KEY_PADDING;
    public static char[] KEY_PROPERTY;
    public static char[] KEY_RANGE;
    public static char[] KEY_RELOC_NAME;
    public static char[] KEY_RELOC_START_ADDRESS;
    public static char[] KEY_START_ADDRESS;
    public static char[] KEY_SIZE;
    public static char[] KEY_SYMBOL;
    public static char[] KEY_SYMBOL_REF;
    public static char[] KEY_TARGET;
    public static char[] KEY_VALUE;

    /**
     * Each keyword is interned whole, from offset 0 over its full length. A later call replaces
     * every field with the arrays from the new interner, so names parsed with the old interner
     * stop matching.
     */
    public static void initKeywords(CharInterner interner)
    {
        char[] data;

        data = "block".toCharArray();
        KEY_BLOCK = interner.intern(data, 0, data.length);

        data = "blockGroup".toCharArray();
        KEY_BLOCK_GROUP = interner.intern(data, 0, data.length);

        data = "id".toCharArray();
        KEY_ID = interner.intern(data, 0, data.length);

        data = "imageSize".toCharArray();
        KEY_IMAGE_SIZE = interner.intern(data, 0, data.length);

        data = "inputUnit".toCharArray();
        KEY_INPUT_UNIT = interner.intern(data, 0, data.length);

        data = "lscmap".toCharArray();
        KEY_LSCMAP = interner.intern(data, 0, data.length);

        data = "memSize".toCharArray();
        KEY_MEM_SIZE = interner.intern(data, 0, data.length);

        data = "name".toCharArray();
        KEY_NAME = interner.intern(data, 0, data.length);

        data = "padding".toCharArray();
        KEY_PADDING = interner.intern(data, 0, data.length);

        data = "property".toCharArray();
        KEY_PROPERTY = interner.intern(data, 0, data.length);

        data = "range".toCharArray();
        KEY_RANGE = interner.intern(data, 0, data.length);

        data = "relocName".toCharArray();
        KEY_RELOC_NAME = interner.intern(data, 0, data.length);

        data = "relocStartAddress".toCharArray();
        KEY_RELOC_START_ADDRESS = interner.intern(data, 0, data.length);

        data = "startAddress".toCharArray();
        KEY_START_ADDRESS = interner.intern(data, 0, data.length);

        data = "size".toCharArray();
        KEY_SIZE = interner.intern(data, 0, data.length);

        data = "symbol".toCharArray();
        KEY_SYMBOL = interner.intern(data, 0, data.length);

        data = "symbolRef".toCharArray();
        KEY_SYMBOL_REF = interner.intern(data, 0, data.length);

        data = "target".toCharArray();
        KEY_TARGET = interner.intern(data, 0, data.length);

        data = "value".toCharArray();
        KEY_VALUE = interner.intern(data, 0, data.length);
    }
}
