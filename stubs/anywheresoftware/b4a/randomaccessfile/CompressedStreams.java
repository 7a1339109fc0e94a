// Stand-in for the RandomAccessFile library, written for this project from the app's calls (not the original library).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/** Compression of byte arrays: "zlib", else gzip (also for an empty algorithm name). */
public class CompressedStreams {
    public byte[] CompressBytes(byte[] data, String algorithm) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try (OutputStream out = "zlib".equalsIgnoreCase(algorithm) ? new DeflaterOutputStream(bout) : new GZIPOutputStream(bout)) {
            out.write(data);
        }
        return bout.toByteArray();
    }

    public byte[] DecompressBytes(byte[] data, String algorithm) throws IOException {
        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        InputStream in = "zlib".equalsIgnoreCase(algorithm) ? new InflaterInputStream(bin) : new GZIPInputStream(bin);
        return anywheresoftware.b4a.keywords.Bit.InputStreamToBytes(in);
    }
}
