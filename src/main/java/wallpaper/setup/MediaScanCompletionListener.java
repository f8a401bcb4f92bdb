/*
 * Empty completion callback that the download task passes to MediaScannerConnection.scanFile, so
 * scan results are ignored.
 */
package wallpaper.setup;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
