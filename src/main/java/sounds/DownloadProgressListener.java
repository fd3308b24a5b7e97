/*
 * A download progress listener built for the sounds screen; each progress report it gets changes
 * nothing.
 */
package sounds;

import downloader.OnProgressListener;
import downloader.Progress;

public class DownloadProgressListener implements OnProgressListener {
    public DownloadProgressListener(SoundsActivity activity) {
    }

    @Override
    public void onProgress(Progress progress) {

    }
}
