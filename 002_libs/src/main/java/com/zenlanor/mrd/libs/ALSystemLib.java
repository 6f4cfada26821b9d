package com.zenlanor.mrd.libs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

/** 
 * Provides system information interface, such as memory/network/device information, etc.
 */
public class ALSystemLib {
	
	private static final String TAG = "ALSystemLib";
	
	/**
	 * These statics are set only by the constructor. The getters that use the context or the
	 * system managers rely on an instance having been created first, and each new instance
	 * replaces the previous values.
	 */
	private static Context mContext = null;
	private static ActivityManager mActivityManager = null;
	private static ConnectivityManager mConnectManager = null;
	
	private static String mPackageName = null;
	private static String mVersionName = null;
	private static String mLanguage = null;
	private static String mDeviceID = null;
	private static String mSdcardRoot = null;
	private static String mDeviceName = null;
	private static String mDeviceRoot = null;
	
	/**
	 * -1 means "not read yet". The cached totals are computed on first use and then returned
	 * unchanged, and a failed or skipped read leaves -1 so the next call tries again.
	 */
	private static int mAppMem = -1;     // in KB
	private static int mSysFreeMem = -1; // in KB
	private static long mSysTotalMem = -1; // in KB
	private static long mSdcardTotalMem = -1; //in KB
	private static long mSdcardFreeMem = -1; //in KB
	private static long mSysDataTotalMem = -1; //in KB
	private static long mSysDataFreeMem = -1; //in KB
	
	private static Debug.MemoryInfo mAppMemInfo = new Debug.MemoryInfo();
	private static ActivityManager.MemoryInfo mSysMemInfo = new ActivityManager.MemoryInfo();
	
	private final static int NETWORK_DISCONNECT = 0x01;
	private final static int NETWORK_MOBILE =     0x02;
	private final static int NETWORK_WIFI =       0x03;
	
	public ALSystemLib(Context context) {
		mContext = context;
		mPackageName = mContext.getPackageName();
		mActivityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		mConnectManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		try {
			PackageManager packMgr = mContext.getPackageManager();
			PackageInfo info = packMgr.getPackageInfo(mPackageName, 0);
			mVersionName = info.versionName;
		}
		catch (Exception e) {
			// "1.0" is used when the package info cannot be read.
			mVersionName = "1.0";
		}
	}
	
	/**
	 * Get the application package name.
	 * @return Package name, such as "com.example.android".
	 */
	public static String getPackageName() {
		return mPackageName;
	}
	
	/**
	 * Get the application version name.
	 * @return The version name in AndroidManifest.xml
	 */
	public static String getVersionName() {
		return mVersionName;
	}
	
	/**
	 * Get the current language of the OS system.
	 * @return The language string, like "zh".
	 */
	public static String getCurrentLanguage() {
		if (mLanguage == null) {
			try {
			    mLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
			} 
			catch (Throwable e) {
				mLanguage = mContext.getString(R.string.string_unknown);
			}
		}
		
		return mLanguage;
	}
	
	/**
	 * Get the total physical memory consumed by the application.
	 * @return Memory consumed by the application, in KB.
	 */
	public static int getAppMem(){
		Debug.getMemoryInfo(mAppMemInfo);
		mAppMem = mAppMemInfo.getTotalPss();  
		return mAppMem;
	}
	
	/**
	 * Get the free physical memory in the system currently.
	 * @return Free memory value, in KB.
	 */
	public static int getSysFreeMem() {
		if (mActivityManager == null) {
			// This returns 0 when no instance has set up the ActivityManager.
			return 0;
		}
		
		mActivityManager.getMemoryInfo(mSysMemInfo);
		// availMem is in bytes, and >> 10 converts it to KB. For example, 2147483648 bytes becomes
		// 2097152 KB.
		mSysFreeMem = (int)(mSysMemInfo.availMem >> 10);
		return mSysFreeMem; //unit changed to KB.
	}
	
	/**
	 * Get the total physical memory in the system.
	 * @return Total memory, in KB.
	 */
	public static long getSysTotalMem() {
		if (mSysTotalMem == -1) {
			try {
				FileReader fr = new FileReader("/proc/meminfo");
				BufferedReader reader = new BufferedReader(fr, 8192);
				String line;
				String[] fields = null;
				// the first line of /proc/meminfo is "MemTotal: <value> kB"
				if ((line = reader.readLine()) != null)
				{
					// A line such as "MemTotal:   3891234 kB" splits into ["MemTotal:", "3891234",
					// "kB"], so index 1 holds the value in KB.
					fields = line.split("\\s+");
					reader.close();
					fr.close();
					mSysTotalMem = Long.valueOf(fields[1]).intValue();
				}
			}
			catch (Throwable e) {}
		}
		
		return mSysTotalMem;
	}
	
	/**
	 * Get the type of internet which the device is connected.
	 * @return 1/disconnect, 2/MOBILE, 3/WIFI
	 */
	public static int getNetworkType() {
		// Network types other than WIFI and MOBILE are also reported as disconnected.
		int networkType = NETWORK_DISCONNECT;
		
		try {
			if (mConnectManager != null) {
				NetworkInfo info = mConnectManager.getActiveNetworkInfo();
				if (info != null) { 
					int type = info.getType();
					if (type == ConnectivityManager.TYPE_WIFI) {
						networkType = NETWORK_WIFI;
					} 
					else if (type == ConnectivityManager.TYPE_MOBILE) {
						networkType = NETWORK_MOBILE;
					}
				}
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		
		return networkType;
	}
	
	/**
	 * Get the unique Id of the device.
	 * @return Unique Id, in String format.
	 */
	public static String getDeviceId() {
		// The id is resolved once per process in this order: ANDROID_ID, then the telephony device
		// id, then a random UUID, then "". Nothing here persists it, so a UUID result differs
		// between processes.
		if (mDeviceID == null) {
			String androidId = null;
			try {
			    androidId = Settings.Secure.getString(mContext.getContentResolver(), 
		    			Settings.Secure.ANDROID_ID);
			}
			catch (Throwable e) {}
			
			String resDeviceId = null;
			// An ANDROID_ID equal to this value is not used, and the telephony id is tried
			// instead.
			String unifiedId = "9774d56d682e549c";
			if (androidId != null) {
				if (!unifiedId.equals(androidId)) {
		    		mDeviceID = androidId;
		    	}
		    	else {
		    		try {
		    			TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		    			resDeviceId = tManager.getDeviceId();
		    		}
		    		catch (Throwable e) {}
		    	}
			}
			else {
				try {
	    			TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	    			resDeviceId = tManager.getDeviceId();
	    		}
	    		catch (Throwable e) {}
			}
	    	
	    	if (mDeviceID == null) {
	    		if (resDeviceId == null) {
	    			try {
						mDeviceID = UUID.randomUUID().toString();
					} 
	    			catch (Throwable e) {
					    mDeviceID = "";
					}
	    		}
	    		else {
	    			mDeviceID = resDeviceId;
	    		}
	    	}
		}
		
		return mDeviceID;
	}
	
	/**
	 * Get the storage path of the sdcard.
	 * @return The storage path, like "/mnt/sdcard".
	 */
	public static String getSdcardRoot() {
		if (mSdcardRoot == null) {
			String state = Environment.getExternalStorageState();
			
		    if (Environment.MEDIA_MOUNTED.equals(state)) {
		    	try {
			    	File sdcardDir = Environment.getExternalStorageDirectory();
			    	mSdcardRoot = sdcardDir.getAbsolutePath();
		    	}
		    	catch (Throwable e) {
		    		
		    	}
		    }
			
			// An unmounted card or a failed lookup gives "". This is cached too, so a card mounted
			// later is not picked up.
			if (mSdcardRoot == null) {
				mSdcardRoot = "";
			}
		}
		
		return mSdcardRoot;
	}
	
	/**
	 * Get the internal storage path of the system.
	 * @return The storage path, like "/data".
	 */
	public static String getDeviceRoot() {
		if (mDeviceRoot == null) {
			File f = Environment.getDataDirectory();
			mDeviceRoot = f.getAbsolutePath();
			
			if (mDeviceRoot == null) {
				mDeviceRoot = "";
			}
		}
		
		return mDeviceRoot;
	}
	
	/**
	 * Get the file storage path of the application. The application can write/read file
	 * in this path in normal privilege, both internal and sdcard storages are supported.
	 * @return The file storage path, like "/data/user/0/example.android/files" or
	 * "/mnt/sdcard/Android/data/example.android/files".
	 */
	public static String getDocumentDir() {
		// External storage can be unavailable, in which case null is returned and the internal
		// files directory is used instead.
		File docFileDir = mContext.getExternalFilesDir(null);
		if (docFileDir == null) {
			docFileDir = mContext.getFilesDir();
		}
		
		return docFileDir.getAbsolutePath();
	}
	
	/**
	 * Get the library storage path of the application.
	 * @return The libary storage path, like "/data/user/0/example.android/app_lib".
	 */
	public static String getLibraryDir() {
		return mContext.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath();
	}
	
	/**
	 * Get the cache storage path of the application.
	 * @return The cache storage path, like "/data/user/0/example.android/cache".
	 */
	public static String getCacheDir() {
		return mContext.getCacheDir().getAbsolutePath();
	}
	
	/**
	 * Get the total size of the external storage in this device.
	 * @return Size of the external storage in KB.
	 */
	public static long getSdcardTotalMem() {
		if (mSdcardTotalMem == -1) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdcardDir = Environment.getExternalStorageDirectory();//得到sdcard的目录作为一个文件对象
				StatFs sf = new StatFs(sdcardDir.getPath());//获取一个can读取状态文件夹的统计对象
				// Both factors are widened to long before multiplying because the byte count can
				// exceed int. For example, 4096 * 8,000,000 = 32,768,000,000 bytes, and >> 10
				// gives 32,000,000 KB.
				mSdcardTotalMem = (((long)sf.getBlockSize() * (long)sf.getBlockCount()) >> 10);
			}
		}
		
		return mSdcardTotalMem;
	}
	
	/**
	 * Get the free size of the external storage in this device.
	 * @return Free size of the external storage, in KB.
	 */
	public static long getSdcardFreeMem() {
		// The free size is cached like the total, so later calls return the first reading rather
		// than the current free space.
		if (mSdcardFreeMem == -1) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdcardDir = Environment.getExternalStorageDirectory();//得到sdcard的目录作为一个文件对象
				StatFs sf = new StatFs(sdcardDir.getPath());//获取一个can读取状态文件夹的统计对象
				mSdcardFreeMem = (((long)sf.getBlockSize() * (long)sf.getAvailableBlocks()) >> 10);
			}
		}
		
		return mSdcardFreeMem;
	}
	
	/**
	 * Get the total size of internal storage in this device.
	 * @return Size in KB.
	 */
	public static long getSysDataTotalMem() {
		// Unlike the sdcard sizes, internal storage sizes are recomputed on every call.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		mSysDataTotalMem = (((long)stat.getBlockSize() * (long)stat.getBlockCount()) >> 10);
		return mSysDataTotalMem;
	}
	
	/**
	 * Get the free size of internal storage in this device.
	 * @return Size in KB.
	 */
	public static long getSysDataFreeMem() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		mSysDataFreeMem = (((long)stat.getBlockSize() * (long)stat.getAvailableBlocks()) >> 10);
		return mSysDataFreeMem;
	}

	/**
	 * Get the version of the operating system in this device.
	 * @return Version string, like "4.0.4".
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Get the name of the device.
	 * @return The device name in lower case, it consists of brand and model, for example,
	 * "samsung nexus 4".
	 */
	public static String getDeviceName() {
		if (mDeviceName == null) {
			String brand = null;
			try {
			   brand = Build.BRAND; 
		       brand = brand.trim(); 
			}
			catch (Throwable e) {
				brand = mContext.getString(R.string.string_unknown);
			}
			
			try {
			    mDeviceName = Build.MODEL; 
			}
			catch (Throwable e) {
				mDeviceName = mContext.getString(R.string.string_unknown);
			}
			
			// The brand is prepended only when the model does not already contain it, and the
			// match is case-sensitive. For example, brand "samsung" with model "Nexus 4" gives
			// "samsung nexus 4".
			if (!mDeviceName.contains(brand)) {
				mDeviceName = brand + " " + mDeviceName; 
			}
			
			mDeviceName = mDeviceName.toLowerCase();
		}
		
		return mDeviceName;
	}
}
