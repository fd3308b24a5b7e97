package base;

/**
 * Base of the short-video section's pages (DiscoverFragment, MainMenuFragment,
 * TaggedVideosFragment). Each page must answer Back, so it is a BackHandlingFragment.
 */
public class BaseFragment extends BackHandlingFragment {
}
