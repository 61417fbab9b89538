/*
 * Serializable record for one counted line of a batch: identifiers, part prefix and number,
 * description, location, a raw status string, three float quantities and a list of PartMidaLia
 * entries. getPartStatus maps the raw status text onto the PartStatus enum.
 * hasGotTheSamePartPrefixAndPartNumber compares two parts by prefix and number. loadFrom copies
 * another part's scalar fields into this one, but not partPrePicks, so a part keeps its own list
 * after a copy.
 */
package com.evtanor.stocktaking.data.model;

import java.io.Serializable;
import java.util.List;

public class Part implements Serializable
{
    //region :--> Fields

    private int dealerNo;
    private int branchNo;
    private String batchNo;
    private int lineNo;
    private String partPrefix;
    private String partNo;
    private String description;
    private String location;
    private String status;
    /**
     * Quantities are floats, so fractional counts can be held.
     */
    private float countedQty;
    private float theoreticalQty;
    private float midaliaQty;
    private List<PartMidaLia> partPrePicks;

    //endregion

    //region :--> Getters

    public String getBatchNo()
    {
        return batchNo;
    }

    public int getBranchNo()
    {
        return branchNo;
    }

    public float getCountedQty()
    {
        return countedQty;
    }

    public int getDealerNo()
    {
        return dealerNo;
    }

    public String getDescription()
    {
        return description;
    }

    public int getLineNo()
    {
        return lineNo;
    }

    public String getLocation()
    {
        return location;
    }

    public String getPartNo()
    {
        return partNo;
    }

    public List<PartMidaLia> getPartPrePicks()
    {
        return partPrePicks;
    }

    public String getPartPrefix()
    {
        return partPrefix;
    }

    /**
     * Requires a non-null status, since trim is called on it. The trimmed text is matched without
     * regard to case, so " confirmed " gives Confirmed, and text that matches no constant gives
     * None.
     */
    public PartStatus getPartStatus()
    {
        String status = this.status.trim();

        // Each constant's value() is distinct, so the order of values() does not change which
        // constant matches; a stored "NONE" maps to None directly.
        for (PartStatus partStatus : PartStatus.values())
        {
            if (status.equalsIgnoreCase(partStatus.value())) return partStatus;

        }

        return PartStatus.None;
    }

    public float getMidaliaQty()
    {
        return midaliaQty;
    }

    public String getStatus()
    {
        return status;
    }

    public float getTheoreticalQty()
    {
        return theoreticalQty;
    }

    //endregion

    //region :--> Methods

    public boolean hasGotTheSamePartPrefixAndPartNumber(Part part)
    {
        // Both comparisons ignore case, so prefixes "ab" and "AB" match. This part's prefix and
        // number must be non-null, while null fields in the argument just give false.
        return
            this
                .partPrefix
                    .equalsIgnoreCase(part.partPrefix)

            && this
                .partNo
                    .equalsIgnoreCase(part.partNo);
    }

    /**
     * Copies field by field through the setters, overwriting status and all three quantities
     * rather than merging them; the argument must not be null.
     */
    public void loadFrom(Part part)
    {
        setDealerNo(part.getDealerNo());
        setBranchNo(part.getBranchNo());
        setBatchNo(part.getBatchNo());

        setLineNo(part.getLineNo());

        setPartPrefix(part.getPartPrefix());
        setPartNo(part.getPartNo());
        setDescription(part.getDescription());

        setLocation(part.getLocation());

        setStatus(part.getStatus());

        setCountedQty(part.getCountedQty());
        setTheoreticalQty(part.getTheoreticalQty());
        setMidaliaQty(part.getMidaliaQty());
    }

    //endregion

    //region :--> Setters

    public void setBatchNo(String batchNo)
    {
        this.batchNo = batchNo;
    }

    public void setBranchNo(int branchNo)
    {
        this.branchNo = branchNo;
    }

    public void setCountedQty(float countedQty)
    {
        this.countedQty = countedQty;
    }

    public void setDealerNo(int dealerNo)
    {
        this.dealerNo = dealerNo;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setLineNo(int lineNo)
    {
        this.lineNo = lineNo;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setPartNo(String partNo)
    {
        this.partNo = partNo;
    }

    public void setPartPrePicks(List<PartMidaLia> partPrePicks)
    {
        this.partPrePicks = partPrePicks;
    }

    public void setPartPrefix(String partPrefix)
    {
        this.partPrefix = partPrefix;
    }

    public void setMidaliaQty(float midaliaQty)
    {
        this.midaliaQty = midaliaQty;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTheoreticalQty(float theoreticalQty)
    {
        this.theoreticalQty = theoreticalQty;
    }

    //endregion
}
