package sounds;

import java.util.ArrayList;

/**
 * A section of the sounds list: its name and its sounds.
 */
public class SoundCategory {
    public String name;
    public ArrayList<Sound> sounds = new ArrayList<>();
}
