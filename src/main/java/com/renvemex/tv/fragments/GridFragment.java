/*
 * Abstract fragment that builds a vertical staggered grid: onCreateView inflates the subclass's
 * layout, finds its notes_list RecyclerView and attaches a ChannelAdapter sized by getNumItems,
 * with columns from getNumColumns.
 */
package com.renvemex.tv.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvemex.tv.R;
import com.renvemex.tv.adapter.ChannelAdapter;

public abstract class GridFragment extends Fragment {
    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract int getNumColumns();

    protected abstract int getNumItems();

    /*
    Function: On create view
    arguments: inflater, container, instance
    return: view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves adding the view to the container to the fragment manager; attaching
        // here would give the view a parent too early.
        View view = inflater.inflate(getLayoutResId(), container, false);

        // The subclass layout must contain a RecyclerView with this id; otherwise this is null and
        // the next line throws.
        RecyclerView mRecyclerView = view.findViewById(R.id.notes_list);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(getNumColumns(), StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(new ChannelAdapter(getActivity(), getNumItems()));

        return view;
    }

}
