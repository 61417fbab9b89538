/*
 * Realm-stored sort option: an identifier, a title, a sort type and a part type, and a nested
 * SortSelection. Both enums are stored as their string names through the realmSet$ methods and
 * rebuilt with valueOf when read. The enum fields themselves only mirror the last value set in
 * memory. The public getters and setters reach the stored fields through the realmGet$ and
 * realmSet$ methods.
 */
package com.evtanor.stocktaking.data.model;

import app.sort.SortType;

import io.realm.RealmObject;

public class SortItem extends RealmObject {

    private int identifier;

    private String title;
    private SortType sortType;
    private String sortTypeValue;

    public SortPartType sortPartType;
    private String sortPartTypeValue;

    private SortSelection sortSelection;

    // <editor-fold desc="@constructor">

    public SortItem() {

    }

    /**
     * The title is fixed from sortPartType.title() at construction, which needs App.appInstance
     * set; it is not refreshed if the part type changes later. All three enum and selection
     * arguments must be non-null, since toString is called on the two enums.
     */
    public SortItem(int identifier, SortPartType sortPartType, SortType sortType, SortSelection sortSelection) {
        super();
        realmSet$title(sortPartType.title());
        realmSet$identifier(identifier);
        setSortType(sortType);
        setSortSelection(sortSelection);
        setSortPartType(sortPartType);
    }

    // </editor-fold>


    // <editor-fold desc="@getter">

    public int getIdentifier() {
        return realmGet$identifier();
    }

    public SortPartType getSortPartType() {
        // Rebuilds the enum from the stored name; valueOf throws if no name has been stored or the
        // name no longer matches a constant.
        return SortPartType.valueOf(realmGet$sortPartTypeValue());
    }

    public SortSelection getSortSelection() {
        return realmGet$sortSelection();
    }
    public SortType getSortType() {
        return SortType.valueOf(realmGet$sortTypeValue());
    }

    public String getTitle() {
        return realmGet$title();
    }

    // </editor-fold>


    // <editor-fold desc="@setter">

    public void setSortPartType(SortPartType sortPartType) {
        // Keeps the enum and its stored name in step. For example, LOCATION is stored as
        // "LOCATION", which getSortPartType turns back into LOCATION.
        this.sortPartType = sortPartType;
        realmSet$sortPartTypeValue(sortPartType.toString());
    }

    public void setSortSelection(SortSelection sortSelection) {
        realmSet$sortSelection(sortSelection);
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
        realmSet$sortTypeValue(sortType.toString());
    }

    // </editor-fold>


    // <editor-fold desc="@private">

    public int realmGet$identifier() {
        return this.identifier;
    }
    public String realmGet$sortPartTypeValue() {
        return this.sortPartTypeValue;
    }
    public SortSelection realmGet$sortSelection() {
        return this.sortSelection;
    }
    public String realmGet$sortTypeValue() {
        return this.sortTypeValue;
    }
    public String realmGet$title() {
        return this.title;
    }
    public void realmSet$identifier(int identifier) {
        this.identifier = identifier;
    }
    public void realmSet$sortPartTypeValue(String sortPartTypeValue) {
        this.sortPartTypeValue = sortPartTypeValue;
    }
    public void realmSet$sortSelection(SortSelection sortSelection) {
        this.sortSelection = sortSelection;
    }
    public void realmSet$sortTypeValue(String sortTypeValue) {
        this.sortTypeValue = sortTypeValue;
    }
    public void realmSet$title(String title) {
        this.title = title;
    }

    // </editor-fold>


}
