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

import util.AppConstants;

import w0.j_2;
import w0.q_2;

import base.BaseFragment;
import base.BackHandlingFragment;

import app.video.feed.HomeFragment;
import discover.DiscoverFragment;

public class MainMenuFragment extends BaseFragment implements View.OnClickListener {
    public Custom_ViewPager viewPager;
    /**
     * Static, so it is overwritten on every view creation. TabStyleListener and
     * DelayedMessageTabSelector always use the most recent one.
     */
    public static TabLayout tabLayout;
	public Context context;
	public MainPagerAdapter pagerAdapter;

    @Override
    public void P(Bundle savedInstanceState) {
        this.F = true;
        F();
        j_2 fragmentManager = s();
        this.pagerAdapter = new MainPagerAdapter(fragmentManager);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Must come before the tab styling below, because setupWithViewPager creates the tabs from
        // the adapter's page count.
        tabLayout.setupWithViewPager(this.viewPager);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_tablayout, null);
        TextView tv_title = inflate.findViewById(R.id.text);
        ImageView iv_image = inflate.findViewById(R.id.image);
        iv_image.setImageDrawable(F().getDrawable(R.drawable.ic_home_gray_red));
        tv_title.setText("Home");
        tv_title.setTextColor(this.context.getResources().getColor(R.color.discovery_color));
        TabLayout.g_2 tab = tabLayout.g(0);
        tab.e = inflate;
        tab.c();
        View inflate1 = LayoutInflater.from(this.context).inflate(R.layout.item_tablayout, null);
        ImageView image = inflate1.findViewById(R.id.image);
        TextView text = inflate1.findViewById(R.id.text);
        image.setImageDrawable(F().getDrawable(R.drawable.ic_discovery_gray1));
        text.setText("Explore");
        text.setTextColor(this.context.getResources().getColor(R.color.colorwhite_50));
        tab = tabLayout.g(1);
        tab.e = inflate1;
        tab.c();
        TabStyleListener tabStyleListener = new TabStyleListener(this);
        if (!tabLayout.G.contains(tabStyleListener)) {
            tabLayout.G.add(tabStyleListener);
        }
        // Starts with the white top-line background and a dimmed tab 1.
        highlightExploreTab();
        // Checked only when there is a launch intent carrying "action_type" and "is_login" is
        // true; "is_login" counts as false if unset.
        if (!(MainMenuActivity.launchIntent == null || !MainMenuActivity.launchIntent.hasExtra("action_type") || !AppConstants.preferences.getBoolean("is_login", false))) {
            if (MainMenuActivity.launchIntent.getExtras().getString("action_type").equals("message")) {
                // Runs once, 1500 ms later, on the thread that created this Handler.
                new Handler().postDelayed(new DelayedMessageTabSelector(this), 1500);
            }
        }
    }

    /**
     * Two pages: position 0 is HomeFragment and every other position is DiscoverFragment, each
     * built fresh.
     */
    public class MainPagerAdapter extends q_2 {
        /**
         * Holds only the pages that currently exist, keyed by position. It is filled in e and
         * emptied in a.
         */
        public SparseArray<Fragment> fragments = new SparseArray<>();

        @Override
        public void a(ViewGroup viewGroup, int i, Object obj) {
            this.fragments.remove(i);
            super.a(viewGroup, i, obj);
        }

        @Override
        public int c() {
            return 2;
        }

        public MainPagerAdapter(j_2 fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object e(ViewGroup viewGroup, int i) {
            Fragment fragment = (Fragment) super.e(viewGroup, i);
            this.fragments.put(i, fragment);
            return fragment;
        }

        @Override
        public Fragment g(int position) {
            if (position == 0) {

                return new HomeFragment();
            }
            return new DiscoverFragment();
        }
    }
    @Override
    public boolean onBackPressed() {
        // Every page must be a BackHandlingFragment or this cast throws. A page that does not
        // exist yet gives null, and the back press is not consumed.
        BackHandlingFragment backHandlingFragment = (BackHandlingFragment) this.pagerAdapter.fragments.get(this.viewPager.getCurrentItem());
        if (backHandlingFragment != null) {
            return backHandlingFragment.onBackPressed();
        }
        return false;
    }
    public void highlightExploreTab() {
        TabLayout.g_2 tabg1 = tabLayout.g(1);
        View viewg1 = tabg1.e;
        ImageView imv2 = viewg1.findViewById(R.id.image);
        TextView txt2 = viewg1.findViewById(R.id.text);
        imv2.setColorFilter(d0.a.b(context, R.color.colorwhite_50),
                PorterDuff.Mode.SRC_IN);
        txt2.setTextColor(context.getResources().getColor(R.color.colorwhite_50));
        tabg1.e = viewg1;
        tabg1.c();
        tabLayout.setBackground(F().getDrawable(R.drawable.d_top_white_line));
        if (Build.VERSION.SDK_INT >= 21) {
            n().getWindow().setNavigationBarColor(d0.a.b(context, R.color.white1));
        }
    }
    @Override
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        // The context must be set here, before P and the tab listener use it.
        context = t();
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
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
