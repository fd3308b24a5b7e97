/*
 * Saved view state that carries a map of string keys to Bundles in addition to its parent's state.
 * writeToParcel writes the super state, the entry count, the keys as a string array and the
 * Bundles as a typed array. The Parcel constructor reads them back in that order and rebuilds the
 * map by index, so both sides must keep the same order. CREATOR passes the class loader through,
 * or null when none is given.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> bundles;

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);

        int size = in.readInt();
        String[] keys = new String[size];
        // readStringArray fills an existing array and needs its length to match, hence the array
        // sized from the count read first.
        in.readStringArray(keys);

        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);

        bundles = new SimpleArrayMap<>(size);
        // Key i pairs with Bundle i because both arrays were written in the map's index order.
        for (int i = 0; i < size; i++) {
            bundles.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);

        int size = bundles.size();
        dest.writeInt(size);

        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // Example: {a→B1, b→B2} is written as 2, [a, b], [B1, B2].
        for (int i = 0; i < size; i++) {
            keys[i] = bundles.keyAt(i);
            states[i] = bundles.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // A fresh state starts with an empty map.
        bundles = new SimpleArrayMap<>();
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    @Override
    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + bundles + "}";
    }
}
