package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A page of the short-video section that answers the Back key before its activity does.
 */
public class BackHandlingFragment extends Fragment {

    /**
     * Pops a screen this page opened in its own child fragment manager. Returns true when Back
     * was consumed, false when the activity should handle it.
     */
    public boolean onBackPressed() {
        if (!isAdded()) {
            return false;
        }
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
