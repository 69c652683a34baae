/*
 * Groups PendingApp entries under a category string and keeps an expanded flag alongside them. The
 * class has no Gson annotations, so it is filled in code through its constructor or setters.
 */
package com.calvoria.ess.model;

import java.io.Serializable;
import java.util.List;

public class PendingAppCategory implements Serializable {

    /**
     * Null until assigned, and stored by reference, so the caller and this object share one list.
     */
    private List<PendingApp> pendingAppList = null;
    private String category;
    /**
     * Starts false, and the two-argument constructor does not change it.
     */
    private boolean expanded = false;

    public PendingAppCategory() {}

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    public List<PendingApp> getPendingAppList() {
        return pendingAppList;
    }

    /**
     * @return the expanded
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setPendingAppList(List<PendingApp> pendingAppList) {
        this.pendingAppList = pendingAppList;
    }

    /**
     * Sets the list and category only; expanded stays false.
     */
    public PendingAppCategory(List<PendingApp> pendingAppList, String category) {
        this.pendingAppList = pendingAppList;
        this.category = category;
    }
}
