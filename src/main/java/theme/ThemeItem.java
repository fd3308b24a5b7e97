package theme;

/**
 * A row of the theme picker: the colour it shows and the index of the theme it stands for.
 */
public class ThemeItem {
    public int colorRes;
    public int themeId;

    public ThemeItem(int colorRes, int themeId) {
        this.colorRes = colorRes;
        this.themeId = themeId;
    }
}
