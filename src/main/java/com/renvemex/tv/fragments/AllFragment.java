package com.renvemex.tv.fragments;

import com.renvemex.tv.R;
import com.renvemex.tv.utils.Utils;

/**
 * Grid fragment for the "all" page; it supplies the layout, the column count and the item count to
 * GridFragment.
 */
public class AllFragment extends GridFragment {
    /*
   Function new instance: create fragment
   return: instance
    */
    public static AllFragment newInstance() {
        return new AllFragment();
    }

    /*
    Function:  Getter layout file
    return: layout file
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all;
    }

    /*
     Function:  Getter num column
     return: integer
      */
    @Override
    protected int getNumColumns() {
        // The column count follows the orientation at the time the view is created: two in
        // portrait, three in landscape, one otherwise.
        return Utils.getInstance().getColumnCount(getContext());
    }

    /*
     Function:  Getter num item
     return: integer
      */
    @Override
    protected int getNumItems() {
        // The adapter always receives 10 items, whatever data is loaded.
        return 10;
    }
}
