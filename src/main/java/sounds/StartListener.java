/*
 * Receives download start events; onStart does nothing and the activity argument is not kept.
 */
package sounds;

import downloader.OnStartListener;

public class StartListener implements OnStartListener {
    public StartListener(SoundsActivity activity) {
    }

    @Override
    public void onStart() {

    }
}
