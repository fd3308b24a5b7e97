/*
 * Builds, on a background thread, the list of apps that accept plain-text shares and installs it
 * in VideoActionFragment's grid. It queries the package manager, removes the clipboard-copy target
 * and sorts the rest by label. It then creates the adapter with a click handler that sends the
 * video link to the chosen activity. Finally it moves to the UI thread to attach the adapter and
 * hide the progress bar. It reads the fragment's activity, context, videoId, recyclerView and
 * progressBar, so the fragment must have set these before the thread starts.
 */
package app.lorlelia;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

public class ShareAppsLoader implements Runnable
{
    public final VideoActionFragment fragment;

    public ShareAppsLoader(VideoActionFragment videoActionFragment)
    {
        fragment = videoActionFragment;
    }

    @Override
    public void run()
    {
        try
        {
            // getActivity() returns null once the fragment is detached. The exception that follows
            // is caught at the bottom, and the grid is then never filled.
            PackageManager pm = fragment.getActivity().getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://google.com");
            // Matches activities by action and MIME type; flags 0 adds no further filtering.
            List<ResolveInfo> list = pm.queryIntentActivities(sendIntent, 0);
            // Only the first activity whose class name contains that text is removed. The break
            // also keeps the loop from stepping past an element after the removal shifts the
            // indices.
            for (int i = 0; i < list.size(); i++)
            {
                String activityName = list.get(i).activityInfo.name;
                if (activityName.contains("SendTextToClipboardActivity"))
                {
                    list.remove(i);
                    break;
                }
            }
            // Sorting by display label gives an alphabetical grid, whatever order the package
            // manager returned.
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
            fragment.adapter = new ShareAppsAdapter(fragment.context, list, new ShareAppsAdapter.ShareAppListener()
            {
                @Override
                public void onClick(int position, ResolveInfo resolveInfo)
                {
                    // Briefly shows the chosen activity's class name before the share is
                    // attempted.
                    Toast.makeText(fragment.context, "" + resolveInfo.activityInfo.name, Toast.LENGTH_SHORT).show();
                    try
                    {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        // launcher intent for the chosen app; only the share intent below is started
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setComponent(name);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The link is built from videoId when the icon is tapped, so it uses the
                        // field's value at that moment.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://api.videoapp.example/" + fragment.videoId);
                        // Setting the component sends the share straight to the tapped activity
                        // instead of showing a chooser.
                        shareIntent.setComponent(name);
                        fragment.startActivity(shareIntent);
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            });
            // Views may only be touched on the UI thread, which is why the code switches back
            // before attaching the adapter.
            fragment.getActivity().runOnUiThread(new Runnable()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void run()
                {
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.progressBar.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception ignored)
        {
        }
    }
}
