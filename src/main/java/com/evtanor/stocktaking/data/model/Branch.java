/*
 * Serializable pair of a branch number and a branch name with plain accessors.
 */
package com.evtanor.stocktaking.data.model;

import java.io.Serializable;

public class Branch implements Serializable
{
    private int branchNo;
    private String branchName;


    // <editor-fold desc="@getter">

    public String getBranchName() {
        return this.branchName;
    }
    /**
     * Exposes branchNo under the name getNumber, while the matching setter keeps the name
     * setBranchNo.
     */
    public int getNumber() {
        return this.branchNo;
    }

    // </editor-fold>


    // <editor-fold desc="@setter">

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
    public void setBranchNo(int branchNo) {
        this.branchNo = branchNo;
    }

    // </editor-fold>
}
