/* Stand-in for Android's hidden multipart Part (not served by any registry): one named part of a multipart/form-data body. */
package com.android.internal.http.multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class Part {

    static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] CRLF = "\r\n".getBytes(UTF_8);
    private static final byte[] DASHES = "--".getBytes(UTF_8);

    private final String name;

    Part(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name must not be null");
        }
        this.name = name;
    }

    /** The headers after Content-Disposition: name, each line ending in CRLF. */
    abstract String extraHeaders();

    /** Extra Content-Disposition parameters, e.g. {@code ; filename="a.jpg"}. */
    String dispositionParameters() {
        return "";
    }

    abstract long dataLength() throws IOException;

    abstract void writeData(OutputStream out) throws IOException;

    /** The part's bytes before its data: boundary line and headers. */
    byte[] head(byte[] boundary) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(DASHES);
            out.write(boundary);
            out.write(CRLF);
            out.write(("Content-Disposition: form-data; name=\"" + quote(name) + "\"" + dispositionParameters() + "\r\n")
                    .getBytes(UTF_8));
            out.write(extraHeaders().getBytes(UTF_8));
            out.write(CRLF);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    long length(byte[] boundary) throws IOException {
        return head(boundary).length + dataLength() + CRLF.length;
    }

    void send(OutputStream out, byte[] boundary) throws IOException {
        out.write(head(boundary));
        writeData(out);
        out.write(CRLF);
    }

    static byte[] closing(byte[] boundary) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(DASHES);
            out.write(boundary);
            out.write(DASHES);
            out.write(CRLF);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String quote(String value) {
        // The name is escaped here and written as UTF-8. Android's own multipart Part writes the
        // name between plain quotes as ASCII, without escaping.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "%0D").replace("\n", "%0A");
    }
}
