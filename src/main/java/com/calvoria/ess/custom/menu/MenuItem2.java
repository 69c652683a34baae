/*
 * One menu node holding an id, a title, an icon resource, a child list, and the expanded and
 * selected flags that MenuAdapter reads and sets; an item with no children is a leaf.
 */
package com.calvoria.ess.custom.menu;

import java.util.ArrayList;

public class MenuItem2 {
    int itemId = -1;
    String title = "";
    boolean expanded = false;
    boolean selected = false;
    int iconRes = 0;
    boolean enabled = false;
    ArrayList<MenuItem2> children = new ArrayList<>();


    public MenuItem2(int itemId, String title, int iconRes) {
        this.itemId = itemId;
        this.title = title;
        this.iconRes = iconRes;
        this.children = new ArrayList<>();
    }

    /**
     * Copies the id, title and icon from orig but keeps the given children list itself rather than
     * a copy; expanded and selected start false.
     */
    public MenuItem2(MenuItem2 orig, ArrayList<MenuItem2> children) {
        this.itemId = orig.getItemId();
        this.title = orig.getTitle();
        this.iconRes = orig.getIconRes();
        this.children = children;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<MenuItem2> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
