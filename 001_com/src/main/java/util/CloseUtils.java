/*
 * Releases a ContentProviderClient or closes a ParcelFileDescriptor, doing nothing for null and
 * swallowing anything the call throws.
 */
package util;

import android.content.ContentProviderClient;
import android.os.ParcelFileDescriptor;

public final class CloseUtils
{
    public static void releaseQuietly(ContentProviderClient client)
    {
        if (client != null)
        {
            try
            {
                client.release();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Catches Throwable rather than Exception, so even errors raised by close never reach the
     * caller.
     */
    public static void closeQuietly(ParcelFileDescriptor fd)
    {
        if (fd != null)
        {
            try
            {
                fd.close();
            }
            catch (Throwable ignored)
            {
            }
        }
    }
}
