/* Stand-in for Android's hidden multipart FilePart (not served by any registry): a file form field, read when the body is written. */
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends Part {

    private final File file;

    public FilePart(String name, File file) throws FileNotFoundException {
        super(name);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        if (!file.isFile()) {
            throw new FileNotFoundException("File is not a normal file: " + file);
        }
        if (!file.canRead()) {
            throw new FileNotFoundException("File is not readable: " + file);
        }
        this.file = file;
    }

    @Override
    String dispositionParameters() {
        return "; filename=\"" + quote(file.getName()) + "\"";
    }

    @Override
    String extraHeaders() {
        // The Content-Type here carries no charset parameter, unlike the Android FilePart, which
        // appends its default ISO-8859-1 charset to that header.
        return "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n";
    }

    @Override
    long dataLength() {
        return file.length();
    }

    @Override
    void writeData(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
