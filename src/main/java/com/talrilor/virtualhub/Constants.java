package com.talrilor.virtualhub;

import com.talrilor.common.Utils;

public class Constants {

    /**
     * Tx power choices, in dBm, for the combo dialogs; index i stands for i * 4 - 20. Same list as
     * the device screen's Tx spinner.
     */
    public static String[] globalTxPower = Utils.GLOBAL_TX_POWER;
}
