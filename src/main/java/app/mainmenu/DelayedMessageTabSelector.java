package app.mainmenu;

import com.google.android.material.tabs.TabLayout;

public class DelayedMessageTabSelector implements Runnable {
    public DelayedMessageTabSelector(MainMenuFragment fragment) {
    }

    @Override
    public void run() {
        // Reads the static tabLayout when it runs, not when it was posted. A bar without a tab 3
        // stays as it is.
        TabLayout.Tab tab = MainMenuFragment.tabLayout.getTabAt(3);
        if (tab != null) tab.select();
    }
}
