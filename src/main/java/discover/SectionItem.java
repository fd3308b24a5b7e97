/*
 * Holds one discover section's name for the title list.
 */
package discover;

public class SectionItem {

    public String sectionName;
}
