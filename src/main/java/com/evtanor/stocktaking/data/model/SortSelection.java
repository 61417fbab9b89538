/*
 * Realm-stored selection state for a sort option: whether it is selected and its order type.
 * OrderType is kept as its string name and rebuilt with valueOf on read. The getters and setters
 * reach the stored fields through the realmGet$ and realmSet$ methods, as in SortItem.
 */
package com.evtanor.stocktaking.data.model;

import app.sort.OrderType;

import io.realm.RealmObject;

public class SortSelection extends RealmObject {



    private boolean selected;
    private OrderType orderType;
    private String orderTypeValue;

    // <editor-fold desc="@constructor">

    public SortSelection() {
        super();
    }

    public SortSelection(boolean selected, OrderType orderType) {
        super();

        this.setSelected(selected);
        this.setOrderType(orderType);
    }

    // </editor-fold>


    // <editor-fold desc="@getter">

    public OrderType getOrderType() {
        // A selection made with the no-argument constructor has no stored name, so this call
        // throws until setOrderType has run.
        return OrderType.valueOf(realmGet$orderTypeValue());
    }

    public boolean isSelected() {
        return realmGet$selected();
    }

    // </editor-fold>


    // <editor-fold desc="@setter">

    public void setOrderType(OrderType orderType) {
        // Updates both the in-memory enum and the stored name; the argument must be non-null
        // because toString is called on it.
        this.orderType = orderType;
        realmSet$orderTypeValue(orderType.toString());
    }

    public void setSelected(boolean selected) {
        realmSet$selected(selected);
    }

    // </editor-fold>


    public String realmGet$orderTypeValue() {
        return this.orderTypeValue;
    }

    public boolean realmGet$selected() {
        return this.selected;
    }

    public void realmSet$orderTypeValue(String orderTypeValue) {
        this.orderTypeValue = orderTypeValue;
    }

    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }
}
