package sounds;

import downloader.OnProgressListener;
import downloader.Progress;

public class DownloadFailListener implements OnProgressListener {
    public DownloadFailListener(SoundsActivity activity) {
    }

    @Override
    public void onProgress(Progress progress) {

    }
}
