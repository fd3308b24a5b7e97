/*
 * Restyles the custom tab views of the main menu bar as the selection changes: a newly selected
 * home or explore tab turns red with discovery_color text, and a tab losing selection turns gray
 * with darkgray text. It takes its resources, context and window from the fragment and reads the
 * fragment's static tab bar, so it works only after onCreateView has run and the custom views are
 * in place. Selecting home also restores the explore tab and the white bar through
 * highlightExploreTab, while selecting explore makes the bar and navigation bar colorPrimary.
 * Reselecting a tab changes nothing.
 */
package app.mainmenu;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import melmelio.snack.video.player.R;

/**
 * The callbacks restyle only tabs whose position is 0 or 1; other tabs are left alone.
 */
public class TabStyleListener implements TabLayout.OnTabSelectedListener {
    /**
     * Source of resources, context and the activity window for every callback.
     */
    public final MainMenuFragment outerFragment;
    public TabStyleListener(MainMenuFragment mainMenuFragment) { outerFragment = mainMenuFragment;
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        // Each tab must carry a custom view; one without would give null here and the findViewById
        // call would throw.
        View tabView= tab.getCustomView();
        ImageView icon=tabView.findViewById(R.id.image);
        TextView title=tabView.findViewById(R.id.text);
        if(tab.getPosition() ==0){
            icon.setImageDrawable(outerFragment.getResources().getDrawable(R.drawable.ic_home_gray));

            title.setTextColor(outerFragment.context.getResources().getColor(R.color.darkgray));
            icon.setColorFilter(ContextCompat.getColor(outerFragment.context, R.color.darkgray), PorterDuff.Mode.SRC_IN);

        }
        else if(tab.getPosition() ==1)
        {
            // Only the drawable and the text color change here; the icon keeps whatever color
            // filter was last applied to it.
            icon.setImageDrawable(outerFragment.getResources().getDrawable(R.drawable.ic_discovery_gray1));

            title  .setTextColor(outerFragment.context.getResources().getColor(R.color.darkgray));
        }
        tab.setCustomView(tabView);
    }

    /**
     * Gives the tab at position 0 or 1 a red icon and discovery_color text, and switches the bar's
     * background and navigation bar color with it.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

       View tabView= tab.getCustomView();
        ImageView icon=tabView.findViewById(R.id.image);
        TextView title=tabView.findViewById(R.id.text);
        if(tab.getPosition() ==0){
            // TabLayout reports the old tab as unselected before reporting the new one as
            // selected, so going from explore to home first gives explore darkgray text, and this
            // call then replaces it with colorwhite_50 and restores the white bar.
            outerFragment.highlightExploreTab();

            icon.setImageDrawable(outerFragment.getResources().getDrawable(R.drawable.ic_home_gray_red));
            icon.setColorFilter(ContextCompat.getColor(outerFragment.context, R.color.discovery_color), PorterDuff.Mode.SRC_IN);

            title.setTextColor(outerFragment.context.getResources().getColor(R.color.discovery_color));

        }
        else if(tab.getPosition() ==1)
        {
            TabLayout.Tab exploreTab = MainMenuFragment.tabLayout.getTabAt(1);
            View exploreTabView = exploreTab.getCustomView();
            TextView exploreTitle = exploreTabView.findViewById(R.id.text);
            ImageView exploreIcon = exploreTabView.findViewById(R.id.image);
            exploreIcon.setColorFilter(ContextCompat.getColor(outerFragment.context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
            exploreTitle.setTextColor(outerFragment.context.getResources().getColor(R.color.colorwhite_50));
            exploreTab.setCustomView(exploreTabView);

            // A solid colorPrimary background replaces the drawable set by highlightExploreTab,
            // and on API 21 and later the navigation bar is made to match.
            MainMenuFragment.tabLayout.setBackgroundColor(outerFragment.getResources().getColor(R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= 21) {
                outerFragment.getActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(outerFragment.context, R.color.colorPrimary));
            }

            icon.setImageDrawable(outerFragment.getResources().getDrawable(R.drawable.ic_discover_red));
            icon.setColorFilter(ContextCompat.getColor(outerFragment.context, R.color.discovery_color), PorterDuff.Mode.SRC_IN);

            title.setTextColor(outerFragment.context.getResources().getColor(R.color.discovery_color));


        }
        // The same view is set again so the tab takes up the restyled content.
        tab.setCustomView(tabView);
    }


}
