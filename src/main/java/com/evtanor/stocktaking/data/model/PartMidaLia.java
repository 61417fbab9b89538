package com.evtanor.stocktaking.data.model;

import java.io.Serializable;

/**
 * One pre-pick of a part: where it lies and how many. Serializable because a Part carries its
 * pre-picks.
 */
public class PartMidaLia implements Serializable
{
    private String location;
    private float quantity;


    // <editor-fold desc="@getter">

    public String getLocation() {
        return this.location;
    }
    public float getQuantity() {
        return this.quantity;
    }

    // </editor-fold>
}
