/*
 * Opens TaggedVideosFragment for a selected tag. It pauses the feed first, then replaces the main
 * menu container inside a back-stack transaction, so Back returns to the feed.
 */
package app.video.feed;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.tagged.TaggedVideosFragment;
import app.tags.TagAdapter.TagSelectListener;

import melmelio.snack.video.player.R;

public class TagSelectHandler implements TagSelectListener{

    public final HomeFragment host;

    public TagSelectHandler(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void openMenuFragment(String value) {
        host.onPause();
        Fragment frag = new TaggedVideosFragment();
        FragmentManager manager = host.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The four animations cover entering and exiting on commit and again when the back stack
        // is popped.
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle bundle = new Bundle();
        // The selected tag is passed to the new fragment as an argument under the key "tag".
        bundle.putString("tag", value);
        frag.setArguments(bundle);
        // Add the transaction to the back stack without a name
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(null);
        transaction.replace(R.id.MainMenuFragment, frag);
        transaction.commit();
    }
}
