/*
 * Single callback passing one TalrilorFFAModel together with a type string.
 */
package com.talrilor.listener;

import com.talrilor.model.TalrilorFFAModel;

public interface UpdateTalrilorFFAParameter {
    void onShowTalrilorFFAParameterDialogShow(TalrilorFFAModel mTalrilorFFAModel, String type);
}
