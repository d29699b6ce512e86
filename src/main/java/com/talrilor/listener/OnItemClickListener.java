/*
 * Generic click callback passing the clicked view and its RecyclerView view holder, typed by K.
 */
package com.talrilor.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<K extends RecyclerView.ViewHolder> {
    public void onItemClicked(View view, K holder);
}
