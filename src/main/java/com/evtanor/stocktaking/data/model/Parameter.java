/*
 * Holds two boolean option flags, an alternative stocktaking mode and showing theoretical
 * quantities, with plain accessors. Unlike Batch, Branch and Part, it does not implement
 * Serializable.
 */
package com.evtanor.stocktaking.data.model;

public class Parameter
{
    /**
     * Both flags start false, so a Parameter built without calling the setters has both options
     * switched off.
     */
    private boolean stockTakingAppAlternativeMode = false;
    private boolean showStockTakingTheoreticalQty = false;


    // <editor-fold desc="@getter">

    public boolean isShowStockTakingTheoreticalQty() {
        return this.showStockTakingTheoreticalQty;
    }
    public boolean isStockTakingAppAlternativeMode() {
        return this.stockTakingAppAlternativeMode;
    }

    // </editor-fold>


    // <editor-fold desc="@setter">

    public void setShowStockTakingTheoreticalQty(boolean showStockTakingTheoreticalQty) {
        this.showStockTakingTheoreticalQty = showStockTakingTheoreticalQty;
    }
    public void setStockTakingAppAlternativeMode(boolean stockTakingAppAlternativeMode) {
        this.stockTakingAppAlternativeMode = stockTakingAppAlternativeMode;
    }

    // </editor-fold>
}
