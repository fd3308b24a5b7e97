package discover;

import adapter.SectionTitleAdapter;

/**
 * Holds the fragment for the title adapter. It has no behaviour beyond construction.
 */
public final class DiscoverCallback implements SectionTitleAdapter.Callback {
    public final DiscoverFragment fragment;

    public DiscoverCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
