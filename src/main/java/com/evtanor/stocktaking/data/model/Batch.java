/*
 * Serializable data holder for one stocktaking batch: dealer, branch and batch numbers, two line
 * counters, two date strings and the list of Part lines. The accessors only read and write fields
 * and do no validation or derivation, so totalLines and checkedLines are never checked against
 * parts.
 */
package com.evtanor.stocktaking.data.model;

import java.io.Serializable;
import java.util.List;

public class Batch implements Serializable
{
    //region :--> Fields

    private int dealerNo;
    private int branchNo;
    private String batchNo;
    private int totalLines;
    private int checkedLines;

    /**
     * Dates are kept as unparsed strings, and these three fields are public, so they can be
     * changed without going through the setters.
     */
    public String countingDate;
    public String creationDate;
    /**
     * For a batch to serialize, this list and its elements must be serializable; Part itself
     * implements Serializable.
     */
    public List<Part> parts;

    //endregion

    //region  :--> Getters

    public String getBatchNo()
    {
        return batchNo;
    }

    public int getBranchNo()
    {
        return branchNo;
    }

    public int getCheckedLines()
    {
        return checkedLines;
    }

    public String getCountingDate()
    {
        return countingDate;
    }

    public String getCreationDate()
    {
        return creationDate;
    }

    public int getDealerNo()
    {
        return dealerNo;
    }

    public List<Part> getParts()
    {
        // Returns the held list itself, so changes made by the caller change this batch.
        return parts;
    }

    public int getTotalLines()
    {
        return totalLines;
    }

    //endregion

    //region  :--> Setters

    public void setBatchNo(String batchNo)
    {
        this.batchNo = batchNo;
    }

    public void setBranchNo(int branchNo)
    {
        this.branchNo = branchNo;
    }

    public void setCheckedLines(int checkedLines)
    {
        this.checkedLines = checkedLines;
    }

    public void setCountingDate(String countingDate)
    {
        this.countingDate = countingDate;
    }

    public void setCreationDate(String creationDate)
    {
        this.creationDate = creationDate;
    }

    public void setDealerNo(int dealerNo)
    {
        this.dealerNo = dealerNo;
    }

    public void setParts(List<Part> parts)
    {
        this.parts = parts;
    }

    public void setTotalLines(int totalLines)
    {
        this.totalLines = totalLines;
    }

    //endregion
}
