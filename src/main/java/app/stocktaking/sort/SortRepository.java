package app.stocktaking.sort;

import app.core.AppBootstrap;

import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;

import d.b.a0;
import d.b.l0.d_2;
import d.b.l0.t.c_2;
import d.b.n;
import d.b.p;
import d.b.w;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.internal.ObservableCollection;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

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


    /**
     * Assumes an item with this identifier exists, since callers dereference the result without a
     * null check.
     */
    public SortItem findSortItem(int identifier){

        Objects.requireNonNull(AppBootstrap.getInstance());
        p realm = p.W();
        realm.N();
        // query the sort item whose identifier equals the given one
        RealmQuery query = new RealmQuery<>(realm, SortItem.class);
        Integer value = identifier;
        query.b.N();
        c_2 fieldDescriptor = query.d_4.a(SortParameter.IDENTIFIER, RealmFieldType.INTEGER);
        // Always false here, because an int was boxed. Only the equality branch runs.
        if (value == null) {
            TableQuery tableQuery = query.c;
            long[] columnKeys = fieldDescriptor.d();
            long[] tablePointers = fieldDescriptor.e();
            tableQuery.nativeIsNull(tableQuery.d, columnKeys, tablePointers);
            tableQuery.e = false;
        } else {
            TableQuery tableQuery = query.c;
            long[] columnKeys = fieldDescriptor.d();
            long[] tablePointers = fieldDescriptor.e();
            long number = value.intValue();
            tableQuery.nativeEqual(tableQuery.d, columnKeys, tablePointers, number);
            tableQuery.e = false;
        }
        // Returns the first match for the identifier.
        return (SortItem) query.b();

    }

    /**
     * Returns a live query result over all sort items in the realm, with no sort ordering.
     */
    public List<SortItem> getSortItems(){

        Objects.requireNonNull(AppBootstrap.getInstance());
        p realm = p.W();
        realm.N();
        // query all sort items
        DescriptorOrdering ordering = new DescriptorOrdering();
        TableQuery query;
        // If SortItem were not a model type the query stays null, and query.a() below would throw.
        if (!w.class.isAssignableFrom(SortItem.class)) {
            query = null;
        } else {
            Table table = realm.m_2.c(SortItem.class).c;
            long nativeWhere = table.nativeWhere(table.d);
            query = new TableQuery(table.e, table, nativeWhere);
        }
        realm.N();
        realm.n();
        OsSharedRealm sharedRealm = realm.h;
        query.a();
        long nativeResults = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.d, ordering.c);
        OsResults results = new OsResults(sharedRealm, query.c, nativeResults);
        n sortItems = new a0<>(realm, results, SortItem.class);
        sortItems.b.N();
        OsResults osResults = sortItems.e;
        // Evaluates the results once and registers a listener so the collection stays current. The
        // guard keeps the listener from being registered twice.
        if (!osResults.h) {
            OsResults.nativeEvaluateQueryIfNeeded(osResults.d, false);
            d_2 callback = new d_2();
            if (!osResults.h) {
                osResults.h = true;
                osResults.j.b(new ObservableCollection.a_2(callback));
            }
        }

        return sortItems;
    }
}
