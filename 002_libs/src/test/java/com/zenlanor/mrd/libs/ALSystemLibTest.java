/*
 * Tests ALSystemLib's static getters under Robolectric by faking one system source per test
 * (memory info, active network, secure settings, Build fields, StatFs) and checking the value and
 * unit the lib reports. The setup runs before every test. It clears the lib's static fields and
 * then builds the lib on the test application. Without that reset, a value one test has already
 * read would come back in the next test instead of that test's fake.
 */
package com.zenlanor.mrd.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ALSystemLibTest {
    private Application app;

    @Before
    public void create() {
        // ALSystemLib caches these for the process; each test reads them afresh
        for (String cached : new String[] {"mLanguage", "mDeviceID", "mSdcardRoot", "mDeviceName"}) {
            ReflectionHelpers.setStaticField(ALSystemLib.class, cached, null);
        }
        // The storage test registers its own StatFs figures and expects them, so the cached sizes
        // must be cleared along with the strings above.
        ReflectionHelpers.setStaticField(ALSystemLib.class, "mSdcardTotalMem", -1L);
        ReflectionHelpers.setStaticField(ALSystemLib.class, "mSdcardFreeMem", -1L);
        app = RuntimeEnvironment.getApplication();
        // The version name is set before the lib is built, in case the lib reads it during
        // construction; appIdentity expects 2.3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3";
        // The instance is not kept; the static getters under test are only called after the lib
        // has been given the application.
        new ALSystemLib(app);
    }

    @Test
    public void appIdentity() {
        assertEquals("com.zenlanor.mrd.libs", ALSystemLib.getPackageName());
        assertEquals("2.3", ALSystemLib.getVersionName());
        assertEquals(app.getResources().getConfiguration().locale.getLanguage(), ALSystemLib.getCurrentLanguage());
    }

    @Test
    public void memoryIsGivenInKilobytes() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 2147483648 bytes is 2 GiB, and divided by 1024 it gives the 2097152 expected below.
        info.availMem = 2147483648L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        assertEquals(2097152, ALSystemLib.getSysFreeMem());
        // Total and app memory are not faked, so only their sign is checked.
        assertTrue(ALSystemLib.getSysTotalMem() > 0);
        assertTrue(ALSystemLib.getAppMem() >= 0);
    }

    @Test
    public void networkTypeIsDisconnectedUnlessMobileOrWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Mobile maps to 2 and wifi to 3, while ethernet, although connected, reports the same 1
        // as no network.
        int[][] typeToResult = {{ConnectivityManager.TYPE_MOBILE, 2}, {ConnectivityManager.TYPE_WIFI, 3},
                {ConnectivityManager.TYPE_ETHERNET, 1}};
        for (int[] t : typeToResult) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, t[0], 0, true, true));
            assertEquals(t[1], ALSystemLib.getNetworkType());
        }
        // Having no active network at all also gives 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(1, ALSystemLib.getNetworkType());
    }

    @Test
    public void deviceIdSystemVersionAndDeviceName() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", ALSystemLib.getDeviceId());
        assertEquals(Build.VERSION.RELEASE, ALSystemLib.getSystemVersion());
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("Nexus 4");
        // Brand and model are joined with a space and lowercased, so "samsung" and "Nexus 4"
        // become "samsung nexus 4".
        assertEquals("samsung nexus 4", ALSystemLib.getDeviceName());
    }

    @Test
    public void theSharedEmulatorAndroidIdFallsBackToTheTelephonyId() {
        // When ANDROID_ID holds this value, getDeviceId returns the telephony device id instead.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The permission is granted so that reading the telephony id is allowed.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("imei7");
        assertEquals("imei7", ALSystemLib.getDeviceId());
    }

    @Test
    public void aBrandTheModelAlreadyNamesIsNotRepeated() {
        ShadowBuild.setBrand("Xiaomi");
        // The model already begins with the brand, so the brand is not put in front again; the
        // result is "xiaomi mi 6", not "xiaomi xiaomi mi 6".
        ShadowBuild.setModel("Xiaomi MI 6");
        assertEquals("xiaomi mi 6", ALSystemLib.getDeviceName());
    }

    @Test
    public void storagePathsAndSizes() {
        // External storage is marked mounted so that getSdcardRoot reports the external directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), ALSystemLib.getSdcardRoot());
        assertEquals("/data", ALSystemLib.getDeviceRoot());
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath(), ALSystemLib.getDocumentDir());
        assertEquals(app.getDir("lib", 0).getAbsolutePath(), ALSystemLib.getLibraryDir());
        assertEquals(app.getCacheDir().getAbsolutePath(), ALSystemLib.getCacheDir());
        // The arguments are the path, then block count, free blocks and available blocks. The
        // expected free size uses the 1000 available blocks, not the 0 free blocks.
        ShadowStatFs.registerStats(sdcard, 8000000, 0, 1000);
        // "/data" is the device root checked above, so these figures back the system data sizes.
        ShadowStatFs.registerStats("/data", 4000, 0, 10);
        // Every size is a block count times the block size in kilobytes. For example, 10 available
        // blocks on /data give 10 * kbPerBlock.
        long kbPerBlock = ShadowStatFs.BLOCK_SIZE / 1024;
        assertEquals(8000000 * kbPerBlock, ALSystemLib.getSdcardTotalMem());
        assertEquals(1000 * kbPerBlock, ALSystemLib.getSdcardFreeMem());
        assertEquals(4000 * kbPerBlock, ALSystemLib.getSysDataTotalMem());
        assertEquals(10 * kbPerBlock, ALSystemLib.getSysDataFreeMem());
    }
}
