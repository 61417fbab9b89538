/*
 * Realm-stored sync status holding a progress flag and the date on which parts were last synced.
 */
package com.evtanor.stocktaking.data.model;

import io.realm.RealmObject;

import java.util.Date;

public class SyncInfo extends RealmObject {

    //region :--> Fields

    private boolean syncInProgress;
    /**
     * Null until a sync date has been set.
     */
    private Date partsLastSyncDate;
    //endregion

    //region :--> Getters

    public Date getPartsLastSyncDate()
    {
        return realmGet$partsLastSyncDate();
    }

    //endregion

    //region :--> Setters

    public void setPartsLastSyncDate(Date partsLastSyncDate)
    {
        realmSet$partsLastSyncDate(partsLastSyncDate);
    }

    //endregion


    public Date realmGet$partsLastSyncDate() {
        return this.partsLastSyncDate;
    }

    /**
     * The progress flag is reachable only through these realmGet$ and realmSet$ methods, since it
     * has no plain getter or setter.
     */
    public boolean realmGet$syncInProgress() {
        return this.syncInProgress;
    }

    public void realmSet$partsLastSyncDate(Date date) {
        this.partsLastSyncDate = date;
    }

    public void realmSet$syncInProgress(boolean syncInProgress)
    {
        this.syncInProgress = syncInProgress;
    }
}
