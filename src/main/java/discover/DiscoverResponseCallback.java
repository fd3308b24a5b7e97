/*
 * Handles the discover API reply for DiscoverFragment. It stores the raw text on the fragment and,
 * when code is "200", appends one title per msg entry. Then it loads section 0 through
 * parseVideoSections.
 */
package discover;



import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoverResponseCallback implements common.ResponseCallback {
    public final DiscoverFragment fragment;

    public DiscoverResponseCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        DiscoverFragment discoverFragment = fragment;
        // Stored before parsing, so later title taps parse this same text again.
        discoverFragment.jsonResponse = response;

        // A null reply does nothing at all, not even the toast.
        if (discoverFragment.jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(discoverFragment.jsonResponse);
                // Any code other than the string "200", including a missing code, shows the msg
                // field as a toast, in parseVideoSections below.
                if (jsonObject.optString("code").equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectList = jsonArray.optJSONObject(i);
                        SectionItem item = new SectionItem();
                        // A missing section_name gives an empty title.
                        item.sectionName = jsonObjectList.optString("section_name");
                        discoverFragment.titleItems.add(item);
                    }
                    discoverFragment.titleAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Load the first section videos automatically
            discoverFragment.parseVideoSections(discoverFragment.jsonResponse, 0);
        }
    }
}
