/*
 * Prints rather than asserts, so it fails only if a getter throws: it constructs ALSystemLib once
 * with the application context and then prints each static getter's value. The values come from
 * Robolectric's simulated environment, not from a device.
 */
package com.zenlanor.mrd.libs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: creates ALSystemLib with the application's context under Robolectric and prints
 * each of its static calls with its value.
 */
@RunWith(RobolectricTestRunner.class)
public class ALSystemLibExample {
    @Test
    public void run() {
        // The instance is discarded; only construction matters, as in
        // ApplicationDeviceInfo.getAvailMemory, which also constructs one before calling
        // getSysFreeMem.
        new ALSystemLib(RuntimeEnvironment.getApplication());
        System.out.println("getPackageName: " + ALSystemLib.getPackageName());
        System.out.println("getVersionName: " + ALSystemLib.getVersionName());
        System.out.println("getCurrentLanguage: " + ALSystemLib.getCurrentLanguage());
        System.out.println("getAppMem: " + ALSystemLib.getAppMem());
        // ApplicationDeviceInfo reports getSysFreeMem and getSysTotalMem as KB.
        System.out.println("getSysFreeMem: " + ALSystemLib.getSysFreeMem());
        System.out.println("getSysTotalMem: " + ALSystemLib.getSysTotalMem());
        System.out.println("getNetworkType: " + ALSystemLib.getNetworkType());
        System.out.println("getDeviceId: " + ALSystemLib.getDeviceId());
        System.out.println("getSdcardRoot: " + ALSystemLib.getSdcardRoot());
        System.out.println("getDeviceRoot: " + ALSystemLib.getDeviceRoot());
        System.out.println("getDocumentDir: " + ALSystemLib.getDocumentDir());
        System.out.println("getLibraryDir: " + ALSystemLib.getLibraryDir());
        System.out.println("getCacheDir: " + ALSystemLib.getCacheDir());
        System.out.println("getSdcardTotalMem: " + ALSystemLib.getSdcardTotalMem());
        // ApplicationDeviceInfo reports getSdcardFreeMem and getSysDataFreeMem, in KB, as SD-card
        // and data-partition available space.
        System.out.println("getSdcardFreeMem: " + ALSystemLib.getSdcardFreeMem());
        System.out.println("getSysDataTotalMem: " + ALSystemLib.getSysDataTotalMem());
        System.out.println("getSysDataFreeMem: " + ALSystemLib.getSysDataFreeMem());
        System.out.println("getSystemVersion: " + ALSystemLib.getSystemVersion());
        System.out.println("getDeviceName: " + ALSystemLib.getDeviceName());
    }
}
