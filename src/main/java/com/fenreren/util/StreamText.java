package com.fenreren.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamText {

//------------------------------------------------------------------------
//
//  Class
//
//------------------------------------------------------------------------

    public static char[] readAllChars(InputStream is) throws IOException {
        // The array is sized by the bytes available now, so at most that many chars are read.
        int count = is.available();
        char[] text = new char[count];
        int offset = 0;
        InputStreamReader reader = new InputStreamReader(is);

        while (offset < count) {
            int n = reader.read(text, offset, count - offset);
            // Stops early at end of stream; the result is then trimmed.
            if (n == -1) {
                break;
            }
            offset += n;
        }

        // Trims the array when fewer chars than bytes were decoded, as with multi-byte encodings.
        if (offset != text.length) {
            char[] textCopy = new char[offset];
            System.arraycopy(text, 0, textCopy, 0, offset);
            text = textCopy;
        }

        return text;
    }
}
