/*
 * Holds the int fields of one menu row; the shorter constructors default counter to 0 and then
 * isHeader to 0.
 */
package com.Tallatro.Playersuper;

public class MenuItemModel {
    public int title;
    public int iconRes;
    public int counter;
    public int isHeader;

    public MenuItemModel(int title, int iconRes, int isHeader, int counter) {
        this.title = title;
        this.iconRes = iconRes;
        this.isHeader = isHeader;
        this.counter = counter;
    }

    public MenuItemModel(int title, int iconRes, int isHeader) {
        this(title, iconRes, isHeader, 0);
    }

    public MenuItemModel(int title, int iconRes) {
        this(title, iconRes, 0);
    }
}
