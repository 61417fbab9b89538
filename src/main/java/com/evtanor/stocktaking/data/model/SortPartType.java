/*
 * Lists the four fields that parts can be sorted by. Each constant returns its localized title
 * from string resources through App.appInstance, so titles need App.onCreate to have run.
 */
package com.evtanor.stocktaking.data.model;

import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;

public enum SortPartType {

    LOCATION {
        @Override
        public String title() {
            return App.appInstance.appContext.getResources().getString(R.string.location);
        }
    },

    PART_NUMBER {
        @Override
        public String title() {
            return App.appInstance.appContext.getResources().getString(R.string.partNumber) ;
        }
    },

    LINE_NUMBER{
        @Override
        public String title() {
            return  App.appInstance.appContext.getResources().getString(R.string.lineNumber);
        }
    },

    PART_STATUS {
        @Override
        public String title() {
            return App.appInstance.appContext.getResources().getString(R.string.status);
        }
    };

    /**
     * SortItem stores these constants by their default toString and reads them back with valueOf,
     * so renaming a constant breaks items that are already saved.
     */
    public abstract String title();


}
