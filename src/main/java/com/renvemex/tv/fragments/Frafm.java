package com.renvemex.tv.fragments;

import com.renvemex.tv.R;
import com.renvemex.tv.utils.Tery;

/**
 * Grid fragment for the "all" page; it supplies the layout, the column count and the item count to
 * Gtd.
 */
public class Frafm extends Gtd {
    /*
   Function new instance: create fragment
   return: instance
    */
    public static Frafm newInstance() {
        return new Frafm();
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
        return Tery.getInstance().getOrienatation(getContext());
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
