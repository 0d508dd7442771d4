/*
 * Computes a CRC-32 over only the central directory of a zip file: getZipCrc opens it,
 * findCentralDirectory scans backward for the end record to learn the directory's offset and size,
 * and computeCrcOfCentralDir hashes that byte range in chunks.
 */
package androidx.multidex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class CentralDirectoryCrc {

    /**
     * Computes the CRC of the central directory of this zip file
     */
    static long getZipCrc(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                return computeCrcOfCentralDir(raf, findCentralDirectory(raf));
            } finally {
                raf.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * get the crc from Central Dir .
     */
    static long computeCrcOfCentralDir(RandomAccessFile raf, CentralDirectory info)
            throws IOException {
        CRC32 crc = new CRC32();
        long toRead = info.size;

        raf.seek(info.offset);

        int BUFFER_SIZE = 16384;
        int read = (int) Math.min(BUFFER_SIZE, toRead);

        byte[] buffer = new byte[BUFFER_SIZE];

        do {
            // Each pass asks for at most 16384 bytes or the remaining count; hitting end of file
            // returns -1 and ends the loop early.
            read = raf.read(buffer, 0, read);

            if (read == -1) {
                break;
            }
            crc.update(buffer, 0, read);
            toRead -= read;
            read = (int) Math.min(BUFFER_SIZE, toRead);

        } while (toRead != 0);

        return crc.getValue();
    }

    /**
     * look for the central directory info
     */
    static CentralDirectory findCentralDirectory(RandomAccessFile raf)
            throws IOException {

        CentralDirectory info = new CentralDirectory();
        // 22 is the fixed size of the end record, so this is the last offset where it can start.
        long length = raf.length() - 22;

        if (length < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        final long MAX_COMMENT_SIZE = 65536L;

        // A comment of up to 65536 bytes may follow the record, so the backward byte-by-byte scan
        // stops that far back, clamped at 0.
        long hsr = length - MAX_COMMENT_SIZE;
        final long stopSearchAtOffset = hsr < 0 ? 0 : hsr;

        // Byte-swapped because readInt reads big-endian while zip fields are little-endian.
        int endSignature = Integer.reverseBytes(101010256);

        do {
            raf.seek(length);
            if (raf.readInt() == endSignature) {
                break;
            }
            length--;

        } while (length >= stopSearchAtOffset);

        if (length < stopSearchAtOffset) {
            throw new ZipException("End Of Central Directory signature not found");
        }


        raf.skipBytes(2); // disk
        raf.skipBytes(2); // disk
        raf.skipBytes(2); // centralDirEntriesOnDisk
        raf.skipBytes(2); // centralDirTotalEntries

        // Masking with 0xFFFFFFFFL keeps the unsigned 32-bit value from turning negative.
        info.size = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        info.offset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;

        return info;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class CentralDirectory {
        //offset of the central directory
        long offset;

        //size of the central directory
        long size;
    }
}
