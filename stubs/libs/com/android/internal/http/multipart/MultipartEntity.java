/* Stand-in for Android's hidden multipart MultipartEntity (not served by any registry): a multipart/form-data request body for Apache HttpClient. */
package com.android.internal.http.multipart;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;

public class MultipartEntity extends AbstractHttpEntity {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Part[] parts;
    private final byte[] boundary;

    public MultipartEntity(Part[] parts) {
        if (parts == null) {
            throw new IllegalArgumentException("parts cannot be null");
        }
        for (Part part : parts) {
            if (part == null) {
                throw new IllegalArgumentException("parts cannot contain null");
            }
        }
        this.parts = parts.clone();
        this.boundary = newBoundary();
        setContentType("multipart/form-data; boundary=" + new String(boundary, Charset.forName("US-ASCII")));
    }

    private static byte[] newBoundary() {
        int size = 30 + RANDOM.nextInt(11);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) BOUNDARY_CHARS[RANDOM.nextInt(BOUNDARY_CHARS.length)];
        }
        return bytes;
    }

    @Override
    public boolean isRepeatable() {
        // Always true in this stub, whereas Android's class reports repeatable only when every one
        // of its parts reports itself repeatable.
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            long total = 0;
            for (Part part : parts) {
                total += part.length(boundary);
            }
            return total + Part.closing(boundary).length;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        for (Part part : parts) {
            part.send(out, boundary);
        }
        out.write(Part.closing(boundary));
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
