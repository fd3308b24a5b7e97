/*
 * Runs when the favourite API call answers: it hides the loader and flips the sound's favourite
 * flag between "1" and "0", where any value other than "1" becomes "1". It then reinserts the
 * sound at the same index in the first category holding it and refreshes the category adapter. The
 * response text is ignored.
 */
package sounds;

import common.AppUtils;
import common.ResponseCallback;

public class FavouriteResponseListener implements ResponseCallback {

    public final Sound item;
    public final SoundsActivity activity;

    @Override
    public void onResponse(String result) {
        AppUtils.dismissLoader();
        if (item.favourite.equals("1")) {
            item.favourite = "0";
        } else {
            item.favourite = "1";
        }
        for (int i = 0; i < activity.categories.size(); i++) {
            SoundCategory category = activity.categories.get(i);
            if (category.sounds.contains(item)) {
                int position = category.sounds.indexOf(item);
                category.sounds.remove(item);
                category.sounds.add(position, item);
                break;
            }
        }
        activity.categoryAdapter.notifyDataSetChanged();
    }

    public FavouriteResponseListener(SoundsActivity activity, Sound item) {
        this.activity = activity;
        this.item = item;
    }
}
