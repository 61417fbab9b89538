/*
 * Lazily created singleton that reads sort items from the default Realm. Both queries first
 * require the app bootstrap instance to exist, then return managed Realm results rather than
 * detached copies.
 */
package app.stocktaking.sort;

import app.core.AppBootstrap;

import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;

import io.realm.Realm;

import java.util.List;
import java.util.Objects;

public class SortRepository {
    public static SortRepository sInstance;

    public static SortRepository getInstance() {

        if (sInstance == null) {
            synchronized (SortRepository.class) {
                if (sInstance == null) {
                    sInstance = new SortRepository();
                }
            }
        }
        return sInstance;
    }


    public SortItem findSortItem(int identifier){

        Objects.requireNonNull(AppBootstrap.getInstance());
        Realm realm = Realm.getDefaultInstance();
        // query the sort item whose identifier equals the given one
        Integer value = identifier;
        // Returns the first item whose identifier field equals the given value, or null when none
        // matches.
        return realm.where(SortItem.class).equalTo(SortParameter.IDENTIFIER, value).findFirst();

    }

    public List<SortItem> getSortItems(){

        Objects.requireNonNull(AppBootstrap.getInstance());
        Realm realm = Realm.getDefaultInstance();
        // query all sort items
        List<SortItem> sortItems = realm.where(SortItem.class).findAll();
        return sortItems;
    }
}
