package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the player, web, second-start and OTP screens: an AppCompatActivity whose toolbar, app bar
 * and back members go by readable names.
 */
public class AdBaseActivity extends AppCompatActivity {

    /** Runs the default back handling of this screen (finishes it when nothing else handles back). */
    public final BackPressDispatcher backPressDispatcher = new BackPressDispatcher();

    /** Uses the toolbar as this screen's app bar. */
    public void attachToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The app bar set by attachToolbar, or null when there is none. */
    public AppBar getAppBar() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new AppBar(bar);
    }

    /** The toolbar's Up arrow. By default it closes the screen. */
    public boolean handleBackNavigation() {
        finish();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return handleBackNavigation();
    }

    public class BackPressDispatcher {
        public void dispatchBackPress() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public static class AppBar {
        public final ActionBar bar;

        public AppBar(ActionBar bar) {
            this.bar = bar;
        }

        /** Shows the Up arrow. */
        public void setBackEnabled(boolean enabled) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }

        /** Lets the home button be tapped. */
        public void setHomeEnabled(boolean enabled) {
            bar.setHomeButtonEnabled(enabled);
        }
    }
}
