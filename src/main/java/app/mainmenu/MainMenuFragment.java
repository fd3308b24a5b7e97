/*
 * Hosts the main menu: a tab bar over a pager with two pages, a home feed and a discover page,
 * each shown under a custom tab view. onCreateView captures the context and views, and
 * onActivityCreated builds the adapter, links the bar to the pager, styles both tabs and attaches
 * TabStyleListener. The tab bar is kept in a static field that TabStyleListener and
 * DelayedMessageTabSelector read directly, so it must be set before either runs. When the activity
 * was launched with an action_type of "message" and the user is logged in, selecting tab 3 is
 * posted with a delay. Back presses are forwarded to whichever page is current.
 */
package app.mainmenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.Custom_ViewPager;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

import common.AppConstants;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import base.BaseFragment;
import base.BackHandlingFragment;

import app.video.feed.HomeFragment;
import discover.DiscoverFragment;

public class MainMenuFragment extends BaseFragment implements View.OnClickListener {
    public Custom_ViewPager viewPager;
    /**
     * Static and shared, so each onCreateView overwrites it with the bar of the newest view, and
     * every reader sees that one.
     */
    public static TabLayout tabLayout;
	public Context context;
	public MainPagerAdapter pagerAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getResources();
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        this.pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 and 1 exist from here on
        // and the getTabAt calls below return non-null.
        tabLayout.setupWithViewPager(this.viewPager);
        View homeTabView = LayoutInflater.from(this.context).inflate(R.layout.item_tablayout, null);
        TextView homeTitle = homeTabView.findViewById(R.id.text);
        ImageView homeIcon = homeTabView.findViewById(R.id.image);
        homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_gray_red));
        homeTitle.setText("Home");
        homeTitle.setTextColor(this.context.getResources().getColor(R.color.discovery_color));
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(homeTabView);
        View exploreTabView = LayoutInflater.from(this.context).inflate(R.layout.item_tablayout, null);
        ImageView exploreIcon = exploreTabView.findViewById(R.id.image);
        TextView exploreTitle = exploreTabView.findViewById(R.id.text);
        exploreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_discovery_gray1));
        exploreTitle.setText("Explore");
        exploreTitle.setTextColor(this.context.getResources().getColor(R.color.colorwhite_50));
        tab = tabLayout.getTabAt(1);
        tab.setCustomView(exploreTabView);
        // The listener is added only after both custom views are set, because its callbacks call
        // getCustomView and findViewById on every tab they receive.
        tabLayout.addOnTabSelectedListener(new TabStyleListener(this));
        highlightExploreTab();
        // Requires all three: a non-null launch intent, an action_type extra and a true is_login
        // preference; if any is missing, nothing is posted.
        if (!(MainMenuActivity.launchIntent == null || !MainMenuActivity.launchIntent.hasExtra("action_type") || !AppConstants.preferences.getBoolean("is_login", false))) {
            if (MainMenuActivity.launchIntent.getExtras().getString("action_type").equals("message")) {
                // The Handler is bound to the calling thread's looper, so the selection runs on
                // that thread about 1500 ms later and reads the static bar as it is then.
                new Handler().postDelayed(new DelayedMessageTabSelector(this), 1500);
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for a
     * position, so each page is normally created once and reused afterwards.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds only the pages that currently exist, keyed by position. It is filled in instantiateItem and
         * emptied in destroyItem.
         */
        public SparseArray<Fragment> fragments = new SparseArray<>();

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removing the entry keeps onBackPressed from forwarding to a page that is no longer
            // in the pager.
            this.fragments.remove(i);
            super.destroyItem(viewGroup, i, obj);
        }

        @Override
        public int getCount() {
            return 2;
        }

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // super returns either the fragment already in the manager or a new one from getItem;
            // recording it here is what lets onBackPressed find the current page.
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
            this.fragments.put(i, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the home feed; every other position, which with a count of 2 means
            // only 1, is the discover page.
            if (position == 0) {

                return new HomeFragment();
            }
            return new DiscoverFragment();
        }
    }
    @Override
    public boolean onBackPressed() {
        // The current page is cast to BackHandlingFragment, so every page must be one; a position
        // not yet instantiated gives null, and the press is then reported as unhandled.
        BackHandlingFragment backHandlingFragment = (BackHandlingFragment) this.pagerAdapter.fragments.get(this.viewPager.getCurrentItem());
        if (backHandlingFragment != null) {
            return backHandlingFragment.onBackPressed();
        }
        return false;
    }
    /**
     * Gives the explore tab a colorwhite_50 tint and text, puts the white top-line drawable behind
     * the bar and, on API 21 and later, makes the navigation bar white1. It runs once during setup
     * and again whenever the home tab is selected.
     */
    public void highlightExploreTab() {
        TabLayout.Tab exploreTab = tabLayout.getTabAt(1);
        View exploreTabView = exploreTab.getCustomView();
        ImageView exploreIcon = exploreTabView.findViewById(R.id.image);
        TextView exploreTitle = exploreTabView.findViewById(R.id.text);
        exploreIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50),
                PorterDuff.Mode.SRC_IN);
        exploreTitle.setTextColor(context.getResources().getColor(R.color.colorwhite_50));
        exploreTab.setCustomView(exploreTabView);
        tabLayout.setBackground(getResources().getDrawable(R.drawable.d_top_white_line));
        // Window.setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.white1));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        // The context must be set here, before onActivityCreated and the tab listener use it.
        context = getContext();
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // A limit of 5 is larger than the two pages, so once both pages exist the pager keeps them
        // both alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPagingEnabled(false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
