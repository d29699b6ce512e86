package com.talrilor.dfu.dfu;

import android.app.Activity;

import com.talrilor.main.HomeActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The service the Nordic DFU library runs the firmware transfer in (started by HomeActivity
 * through DfuServiceInitiator). Its notification opens HomeActivity.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return HomeActivity.class;
    }
}
