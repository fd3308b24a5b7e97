/*
 * Shows a bottom sheet where the user picks a recording length on a range bar that runs up to
 * total_time seconds. The left pin is held at 0, and the right pin cannot go below end_time; both
 * values come from the arguments. When the user taps the start layout, the chosen end goes back to
 * the ResultCallback under the key end_time and the sheet closes.
 */
package app.video.export;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import melmelio.snack.video.player.R;

import common.AppConstants;
import app.common.ResultCallback;
import helpers.MathUtils;

public class RecordingTimeRangeFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public int endTime =
            0;
    public View rootView;
    /**
     * Starts at 3 and is only changed when the listener accepts a right pin, so a tap before any
     * accepted change sends 3.
     */
    public int selectedEnd =
            3;
    public int totalTime =
            0;
    public RangeBar rangeBar;
    public TextView rangeText;
    public ResultCallback listener;

    public RecordingTimeRangeFragment(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_recording_time_rang, viewGroup, false);

        getContext();


        Bundle args = getArguments();
        // With no arguments, endTime and totalTime both stay 0, so the bar's tick end is set to 0.
        if (args != null) {
            endTime = args.getInt("end_time");
            totalTime = args.getInt("total_time");
        }

        rangeBar = rootView.findViewById(R.id.seekbar);
        rangeBar.setTickEnd((float)totalTime);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override  //on Range Bar change
            public void onRangeChangeListener(RangeBar bar, int leftPinIndex,
                          int rightPinIndex, String leftPinValue,
                          String rightPinValue) {

                Log.d(AppConstants.logTag, leftPinIndex + "");
                Log.d(AppConstants.logTag, rightPinIndex + "");
                Log.d(AppConstants.logTag, MathUtils.newBuilder("").append(selectedEnd).toString());

                // Example: if the pins are dragged to 2 and 7, they are reset to 0 and 7, and the
                // right pin is kept.
                if (leftPinIndex > 0) {
                    rangeBar.setRangePinsByValue((float) 0, (float) rightPinIndex);  //set range barr
                    // The corrected pins come back through this listener, which sets text and end.
                    return;
                } else if (rightPinIndex < endTime) {
                    // Example: with endTime 5, a right pin at 3 is pushed back to 5, so the chosen
                    // length can never be shorter than endTime.
                    rangeBar.setRangePinsByValue((float) 0, (float) endTime);  //set range barr
                    return;
                }

                // This is reached only when the left pin is at 0 and the right pin is at least
                // endTime, e.g. "7s/15s".
                rangeText.setText(rightPinIndex + "s/" + totalTime + "s");  //set text
                selectedEnd = rightPinIndex;  //final end of range bar
            }
        });


        this.rangeText = rootView.findViewById(R.id.range_txt);
        rootView.findViewById(R.id.start_recording_layout).setOnClickListener(this);

        return rootView;
    }

    /**
     * Only the start layout has this fragment as its click listener, so any other view id is
     * ignored.
     */
    public void onClick(View view) {  //on click
        if (view.getId() == R.id.start_recording_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("end_time", selectedEnd);
            listener.onResult(bundle);
            dismiss();
        }
    }
}
