// Stand-in for the Archiver library, written for this project: synchronous zip extraction.
package flm.b4a.archiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {
    /** Extracts every entry of zipDir/zipFile into destDir before returning. */
    public void UnZip(BA ba, String zipDir, String zipFile, String destDir, String eventPrefix) throws IOException {
        // eventPrefix is ignored and no completion event is raised in this stub, unlike the
        // Archiver library, whose UnZip works in the background and raises <prefix>_UnZipDone.
        File dest = new File(destDir).getCanonicalFile();
        byte[] buf = new byte[8192];
        ZipInputStream in = new ZipInputStream(new FileInputStream(new File(zipDir, zipFile)));
        try {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                File out = new File(dest, e.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(dest.getPath() + File.separator))
                    throw new IOException("Entry outside the target folder: " + e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
