package com.fenreren.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class StreamText {

//------------------------------------------------------------------------
//
//  Class
//
//------------------------------------------------------------------------

    public static char[] readAllChars(InputStream is) throws IOException {
        // The array starts at the bytes available now and grows until the end of the stream.
        int count = is.available();
        char[] text = new char[count];
        int offset = 0;
        InputStreamReader reader = new InputStreamReader(is);

        while (true) {
            if (offset == text.length) {
                text = Arrays.copyOf(text, offset * 2 + 16);
            }
            int n = reader.read(text, offset, text.length - offset);
            // Stops at end of stream; the result is then trimmed.
            if (n == -1) {
                break;
            }
            offset += n;
        }

        // Trims the array to the chars read.
        if (offset != text.length) {
            char[] textCopy = new char[offset];
            System.arraycopy(text, 0, textCopy, 0, offset);
            text = textCopy;
        }

        return text;
    }
}
