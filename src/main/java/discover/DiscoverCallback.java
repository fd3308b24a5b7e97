/*
 * Forwards taps on a section title to DiscoverFragment, which parses the stored reply again for
 * that index. Title positions follow msg order.
 */
package discover;

import adapter.SectionTitleAdapter;

public final class DiscoverCallback implements SectionTitleAdapter.Callback {
    public final DiscoverFragment fragment;

    public DiscoverCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    /** A title tap shows that section's videos. */
    @Override
    public void onItemClick(int position) {
        fragment.parseVideoSections(fragment.jsonResponse, position);
    }
}
