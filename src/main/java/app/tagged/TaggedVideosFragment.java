/*
 * Shows a three-column grid of videos for one tag and loads them from the server when the view is
 * created. The "tag" argument fills both header texts. onCreateView links the scrolling of the
 * outer NestedScrollView with the inner RecyclerView, creates the list that the adapter and
 * TaggedVideosResponseHandler share, and sends the request. The handler fills that list and hides
 * the progress bar, and a tapped cell reaches this fragment through VideoItemHandler.
 */
package app.tagged;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;

import base.BaseFragment;

import common.AppConstants;
import common.AppUtils;

import app.video.feed.VideoInfo;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaggedVideosFragment extends BaseFragment {

    public View rootView;
    public Context context;


    public TextView tagText, titleText;
    public String tag;
    public RecyclerView recyclerView;
    public ArrayList<VideoInfo> videos;
    public VideoAdapter adapter;
    public ProgressBar progressBar;

    public LinearLayout topLayout;
    public RelativeLayout mainLayout;
    public NestedScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_taged_videos, container, false);
        context = getContext();

        // init prefs if null
        if (AppConstants.preferences == null)
            AppConstants.preferences = getActivity().getSharedPreferences("pref_name", Context.MODE_PRIVATE);

        // Without arguments tag stays null, and both header texts and the request are built from
        // that null.
        if (getArguments() != null)
            tag = getArguments().getString("tag");

        // all views
        tagText = rootView.findViewById(R.id.tag_txt_view);
        titleText = rootView.findViewById(R.id.tag_title_txt);

        tagText.setText(tag);
        titleText.setText(tag);

        recyclerView = rootView.findViewById(R.id.recylerview);

        scrollView = rootView.findViewById(R.id.scrollview);
        topLayout = rootView.findViewById(R.id.top_layout);
        mainLayout = rootView.findViewById(R.id.recylerview_main_layout);

        // Runs once after the header's first layout: on the container's next layout, the header's
        // measured height is added to the container's own measured height, and each listener then
        // removes itself. With a 200 px header and a 1500 px container, the container is set to
        // 1700 px.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int topHeight = topLayout.getMeasuredHeight();
                topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                        int layoutHeight = mainLayout.getMeasuredHeight();
                        int desiredHeight = topHeight + layoutHeight;
                        params.height = desiredHeight;
                        mainLayout.setLayoutParams(params);
                        mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
        });

        // On API 23 and up, the grid's nested scrolling is turned on only once the outer scroll
        // view cannot scroll further down, and turned off again whenever it can.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!scrollView.canScrollVertically(1)) {
                        recyclerView.setNestedScrollingEnabled(true);
                    } else {
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                }
            });
        }

        recyclerView = rootView.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);

        // Starts off on API 23 and up to match the listener above; older versions get no listener,
        // so nested scrolling stays on there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            recyclerView.setNestedScrollingEnabled(true);
        }

        // This one list instance is held by the adapter and filled by the response handler, so
        // both must be set up before the request is sent.
        videos = new ArrayList<>();
        adapter = new VideoAdapter(context, videos, new VideoItemHandler());
        recyclerView.setAdapter(adapter);

        progressBar = rootView.findViewById(R.id.progress_bar);

        rootView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Stays visible until the response handler hides it.
        progressBar.setVisibility(View.VISIBLE);

        // A null tag or token is left out, since JSONObject.put with a null value removes the key;
        // a JSONException here is only logged and the request still goes out.
        JSONObject params = new JSONObject();
        try {
            params.put("fb_id", AppConstants.preferences.getString("u_id", ""));
            params.put("tag", tag);
            params.put("token", MainMenuActivity.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.request(context, AppConstants.taggedVideosUrl, params, new TaggedVideosResponseHandler(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.release(context);
    }

    // Lets the adapter's click listener reach this fragment.
    public class VideoItemHandler implements VideoAdapter.VideoItemListener {
        /**
         * VideoClickListener casts its owner to this class to read this field, so the adapter must
         * be given a VideoItemHandler.
         */
        public final TaggedVideosFragment fragment = TaggedVideosFragment.this;
    }
}
