package app.video.feed;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerImpl;

import app.tagged.TaggedVideosFragment;
import app.tags.TagAdapter.TagSelectListener;

import melmelio.snack.video.player.R;

/**
 * Opens TaggedVideosFragment for the selected tag, with custom transition animations.
 */
public class TagSelectHandler implements TagSelectListener{

    public final HomeFragment host;

    public TagSelectHandler(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void openMenuFragment(String value) {
        host.a0();
        Fragment frag = new TaggedVideosFragment();
        FragmentManagerImpl manager = (FragmentManagerImpl) host.n().F();
        BackStackRecord transaction = new BackStackRecord(manager);
        // Order is enter, exit, pop-enter, pop-exit; the last two play when this entry is popped.
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle bundle = new Bundle();
        // The tagged list reads the tag under the "tag" key.
        bundle.putString("tag", value);
        frag.m0(bundle);
        // Add the transaction to the back stack without a name
        if (!transaction.i) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.h = true;
        transaction.j = null;
        transaction.f(R.id.MainMenuFragment, frag);
        transaction.c();
    }
}
