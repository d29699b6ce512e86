/*
 * Single callback handing the implementer a list of TalrilorFFAModel objects.
 */
package com.talrilor.listener;

import com.talrilor.model.TalrilorFFAModel;

import java.util.List;

public interface UpdateRowView {
    public void onRefreshRowView(List<TalrilorFFAModel> listFFAModel);
}
