/*
 * Looks up hardware-revision records in the list that SmartDeviceUtils provides. Every lookup ends
 * in the reference-based overload, which scans the list for a type whose HwMajor and HwMinor match
 * and whose SerialNumberPrefix has the reference as its first six characters. It returns a new
 * empty model rather than null when nothing matches.
 */
package com.zendeto.configuration;

import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;

import galvoRix.SmartDevice;
import galvoRix.SmartDeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    private static AppConfig config;
    public String configJson;

    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo(SmartDevice device) {
        // The device identifier is passed as the reference, so it matches only a type whose first
        // six prefix characters equal it.
        SqLiteSmartDeviceTypeModel hardwareRevision = getHardwareRevisionInfo(device.getDeviceIdentifier(),
                device.getHardwareMajor(),
                device.getHardwareMinor());

        return hardwareRevision;
    }

    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo(String serialNumber) {

        SqLiteSmartDeviceTypeModel type = new SqLiteSmartDeviceTypeModel();
        List<SqLiteSmartDeviceTypeModel> list = new ArrayList<>(SmartDeviceUtils.getSmartDeviceTypeList());

        // serialNumber must be non-null. Serials of 10 characters or fewer fall back to a default
        // type with reference "SBB-ST".
        if (serialNumber.length() > 10) {

            // A serial such as "SBB-ST0001ABC" gives the prefix "SBB-ST0001", which is compared
            // with each type's prefix ignoring case.
            String prefix = serialNumber.substring(0, 10);
            for (SqLiteSmartDeviceTypeModel smartDeviceType : list) {
                if (smartDeviceType.SerialNumberPrefix.equalsIgnoreCase(prefix)) {
                    type = smartDeviceType;
                    break;
                }
            }

        } else {
            type.SerialNumberPrefix = "SBB-ST0000";
            type.HwMajor = 0;
            type.HwMinor = 0;
            type.Reference = "SBB-ST";
            type.FileName = "";
        }

        // Hardware 0.0 is always requested here, whatever HwMajor and HwMinor the matched type
        // has.
        return getHardwareRevisionInfo(type.Reference, 0, 0);

    }


    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo(String refernce, Integer hardwareMajor, Integer hardwareMinor) {
        List<SqLiteSmartDeviceTypeModel> smartDeviceTypeList = SmartDeviceUtils.getSmartDeviceTypeList();

        SqLiteSmartDeviceTypeModel hardwareRevision = null;
        for (SqLiteSmartDeviceTypeModel model : smartDeviceTypeList) {
            // substring(0,6) needs every listed prefix to have at least six characters; for
            // "SBB-ST0000" it yields "SBB-ST", which is then compared case-sensitively.
            if (model.HwMajor == hardwareMajor && model.HwMinor == hardwareMinor && model.SerialNumberPrefix.substring(0,6).equals(refernce)) {
                hardwareRevision = model;
                break;
            }
        }
        if (hardwareRevision == null) {
            hardwareRevision = new SqLiteSmartDeviceTypeModel();
        }

        return hardwareRevision;
    }
}
