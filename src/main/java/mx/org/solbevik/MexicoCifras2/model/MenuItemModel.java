/*
 * Bundles a title, a subtitle and two int resource IDs for a menu entry; the constructor takes
 * backgroundID before iconID.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class MenuItemModel {

    // Xml files references
    public int backgroundID;
    public String title;
    public String subtitle;
    public int iconID;

    public MenuItemModel(String title, String subtitle, int backgroundID,int iconID){

        this.title = title;
        this.subtitle = subtitle;
        this.iconID = iconID;
        this.backgroundID = backgroundID;
    }
}
