package app.mainmenu;

public class DelayedMessageTabSelector implements Runnable {
    public DelayedMessageTabSelector(MainMenuFragment fragment) {
    }

    @Override
    public void run() {
        // Reads the static tabLayout when it runs, not when it was posted.
        MainMenuFragment.tabLayout.getTabAt(3).select();
    }
}
