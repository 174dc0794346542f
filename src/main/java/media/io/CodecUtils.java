/*
 * Small static helpers around Android media and file descriptor APIs. They include thin wrappers
 * for Os close, dup and lseek, a setter for a retriever's data source, a hex encoder, and a
 * conversion from int or long arrays to long arrays.
 */
package media.io;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class CodecUtils {

    public static final class FileDescriptorOps {

        public static void close (FileDescriptor descriptor) throws ErrnoException {
            Os.close (descriptor);
        }

        public static FileDescriptor dup (FileDescriptor descriptor)
                throws ErrnoException {
            return Os.dup (descriptor);
        }

        public static long seek (FileDescriptor descriptor,long offset,int whence) {
            try {
                return Os.lseek (descriptor,offset,whence);
            } catch(ErrnoException e) {
                // seek declares no checked exception, so ErrnoException is rethrown unchecked.
                // sneakyThrow always throws, so the outer throw is never reached.
                throw CodecUtils.sneakyThrow(e);
            }
        }

    }

    public static String toHexString (byte [] bytes) {
        StringBuilder builder = new StringBuilder (bytes.length * 2);
        for (int index = 0;index < bytes.length;++index) {
            // Formatter treats a negative byte as unsigned for %x, so each byte gives exactly two
            // digits. Example: bytes 10 and -1 give "0aff".
            builder.append (String.format ("%02x",bytes [index]));
        }
        return builder.toString ();
    }

    public static final class MediaSourceHelper {

        public static void setRetrieverDataSource(MediaMetadataRetriever retriever,MediaDataSource source) {
            retriever.setDataSource (source);
        }

    }

    public static long [] toLongArray(Serializable value){
        // Any other type, including null, returns null.
        long[] result = null;
        if(value instanceof int[]){
            int [] ints = (int[]) value;
            result = new long[ints.length];
            for(int index = 0;index < ints.length;index++){
                result[index] = ints[index];
            }
        }else if(value instanceof long[]){
            // A long array is returned as the same array object, not a copy, so changes to it
            // reach the caller's array.
            result = (long[]) value;
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception propagates
        // unchanged.
        throw (T) thrown;
    }

}
