/* Stand-in for Android's hidden multipart StringPart (not served by any registry): a text form field. */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

public class StringPart extends Part {

    private final byte[] content;

    public StringPart(String name, String value) {
        super(name);
        if (value == null) {
            throw new IllegalArgumentException("Value may not be null");
        }
        // This stub encodes the value as UTF-8. Android's StringPart(name, value) defaults to
        // US-ASCII and rejects values that contain NUL.
        this.content = value.getBytes(UTF_8);
    }

    @Override
    String extraHeaders() {
        return "Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n";
    }

    @Override
    long dataLength() {
        return content.length;
    }

    @Override
    void writeData(OutputStream out) throws IOException {
        out.write(content);
    }
}
