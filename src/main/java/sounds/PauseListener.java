/*
 * Receives download pause events; onPause does nothing and the activity argument is not kept.
 */
package sounds;

import downloader.OnPauseListener;

public class PauseListener implements OnPauseListener {
    public PauseListener(SoundsActivity activity) {
    }

    @Override
    public void onPause() {

    }
}
