/*
 * Lets a SoundsPage reach its SoundsActivity through the page-host interface.
 */
package sounds;

public class ActivityHolder implements SoundsPage.PageHost {
    public final SoundsActivity owner;
    public ActivityHolder(SoundsActivity activity) {
        owner = activity;
    }
}
