/*
 * Asks the media system to index one file path, choosing how by the SDK level the caller passes
 * in.
 */
package common.editor.io.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Tells the gallery that a file was written or removed.
 */
public class GalleryScanner {

    public void scan(Context context, String path, int sdkVersion) {
        // From KitKat on, scanFile is used with no MIME types and no callback; below that, a scan
        // broadcast carrying a file URI is sent.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path))));
        }
    }
}
