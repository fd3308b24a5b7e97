/*
 * Unit-checks three small classes without the app's own start-up, since @Config swaps in a plain
 * Application. The classes are a saved state that keeps named bundles across a Parcel, a
 * dispatcher that replays lifecycle stages to a callback, and a table-driven interpolator.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

import lifecycle.LifecycleDispatcher;
import lifecycle.LifecycleState;
import state.ExtendableSavedState;
import ui.interpolator.PiecewiseInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryCopiesTest {

    @Test
    public void savedStateSurvivesAParcelRoundTrip() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle fab = new Bundle();
        fab.putInt("visibility", 3);
        state.bundles.put("fab", fab);
        state.bundles.put("empty", new Bundle());

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; otherwise the read would start where the
        // write ended.
        parcel.setDataPosition(0);
        ExtendableSavedState back = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The empty super state comes back as the same shared instance, and the empty bundle
        // survives as an entry rather than being dropped.
        assertSame(AbsSavedState.EMPTY_STATE, back.getSuperState());
        assertEquals(2, back.bundles.size());
        assertEquals(3, back.bundles.get("fab").getInt("visibility"));
        assertEquals(0, back.bundles.get("empty").size());
    }

    @Test
    public void dispatcherReplaysTheStagesAlreadyReached() {
        final List<String> calls = new ArrayList<>();
        LifecycleCallback callback = new LifecycleCallback(null) {
            @Override public void onCreate(Bundle saved) { calls.add("create " + (saved == null ? null : saved.getString("k"))); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
        };
        LifecycleState state = new LifecycleState();
        // At stage 3 the dispatcher is expected to replay create, start and resume, passing
        // onCreate the bundle stored under the callback's key. Stage 5 adds stop and destroy, and
        // with no saved state onCreate gets null.
        state.currentState = 3;
        state.savedState = new Bundle();
        Bundle mine = new Bundle();
        mine.putString("k", "v");
        state.savedState.putBundle("key", mine);

        new LifecycleDispatcher(state, callback, "key").run();
        assertEquals(List.of("create v", "start", "resume"), calls);

        calls.clear();
        state.currentState = 5;
        state.savedState = null;
        new LifecycleDispatcher(state, callback, "key").run();
        assertEquals(List.of("create null", "start", "resume", "stop", "destroy"), calls);
    }

    @Test
    public void interpolatorFollowsItsTableLinearly() {
        // Read as five evenly spaced points: 0.6 × 4 = 2.4 falls between 1 and 0.2, giving 1 + 0.4
        // × (0.2 − 1) = 0.68, and 0.125 × 4 = 0.5 gives 0.25.
        PiecewiseInterpolator interpolator = new PiecewiseInterpolator(new float[]{0f, 0.5f, 1f, 0.2f, 0.8f}) {
        };
        assertEquals(0.68f, interpolator.getInterpolation(0.6f), 1e-5f);
        assertEquals(0.25f, interpolator.getInterpolation(0.125f), 1e-5f);
        // Outside 0..1 the expected results are 1 and 0, not the table's end value of 0.8.
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
        assertEquals(0f, interpolator.getInterpolation(-1f), 0f);
    }
}
