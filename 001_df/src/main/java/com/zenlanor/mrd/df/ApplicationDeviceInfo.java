package com.zenlanor.mrd.df;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.zenlanor.mrd.libs.ALSystemLib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

// 设备信息: PaymentSDK.getDeviceInfo和getChannelName用
public class ApplicationDeviceInfo {
	private static final String TAG = ApplicationDeviceInfo.class.getName();
	private static final String CPU_FREQ_FILE = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
	private static final long CPU_SAMPLE_MILLIS = 200;

	public static String getDeviceName() {
		return ALSystemLib.getDeviceName();
	}

	/**
	 * This process's share of all CPU time, in percent, between two readings of /proc/stat and
	 * /proc/self/stat CPU_SAMPLE_MILLIS apart; 0 when they cannot be read.
	 */
	public static float getProcessCpuRate() {
		try {
			long total = getTotalCpuTime();
			long proc = getProcessCpuTime();
			Thread.sleep(CPU_SAMPLE_MILLIS);
			total = getTotalCpuTime() - total;
			proc = getProcessCpuTime() - proc;
			return total > 0 ? 100f * proc / total : 0;
		} catch (Exception e) {
			Log.e(TAG, "getProcessCpuRate", e);
			return 0;
		}
	}

	// the first line of /proc/stat is "cpu  user nice system idle ..." in jiffies
	private static long getTotalCpuTime() throws IOException {
		String[] fields = readFirstLine("/proc/stat").split("\\s+");
		long total = 0;
		for (int i = 1; i < fields.length; ++i) {
			total += Long.parseLong(fields[i]);
		}
		return total;
	}

	// utime and stime are fields 14 and 15 of /proc/self/stat, 12 and 13 after the ")" that ends
	// the process name
	private static long getProcessCpuTime() throws IOException {
		String line = readFirstLine("/proc/self/stat");
		String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
		return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
	}

	/**
	 * cpu0's current frequency in kHz, "" where the machine has no such file.
	 */
	public static String getCurCpuFreq() {
		try {
			return readFirstLine(CPU_FREQ_FILE).trim();
		} catch (IOException e) {
			return "";
		}
	}

	private static String readFirstLine(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line = reader.readLine();
			return line == null ? "" : line;
		} finally {
			reader.close();
		}
	}

	// in KB
	public static long getTotalMemory(Activity act) {
		return ALSystemLib.getSysTotalMem();
	}

	// in KB
	public static int getAvailMemory(Activity act) {
		new ALSystemLib(act);
		return ALSystemLib.getSysFreeMem();
	}

	/**
	 * The Wi-Fi connection's address as dotted text; the int holds its first byte lowest.
	 */
	public static String getWifiIp(Activity act) {
		WifiManager wm = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wm.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	public static String getChannelId(Activity act) {
		return getMetaData(act, "CHANNEL_ID");
	}

	public static String getChannelName(Activity act) {
		return getMetaData(act, "CHANNEL_NAME");
	}

	// the application's meta-data in AndroidManifest.xml, "" when it has none under key
	private static String getMetaData(Activity act, String key) {
		try {
			Bundle meta = act.getPackageManager().getApplicationInfo(act.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = meta == null ? null : meta.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getMetaData " + key, e);
			return "";
		}
	}

	// data partition, in KB
	public static long getPhoneAvailSpace(Activity act) {
		return ALSystemLib.getSysDataFreeMem();
	}

	// in KB
	public static long getSDAvailSpace(Activity act) {
		return ALSystemLib.getSdcardFreeMem();
	}
}
