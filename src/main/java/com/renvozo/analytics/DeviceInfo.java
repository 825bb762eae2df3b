/*
 * Gathers a one-time snapshot of device, network, screen and app details into a DeviceInfo through
 * the static collect factory, which fills private fields from TelephonyManager, Build,
 * DisplayMetrics, WifiManager and PackageManager. Two private helpers supply the Wi-Fi state and
 * the app version name, and isNetworkAvailable is a separate static connectivity check. Only the
 * app version, model and imei have getters; the other collected fields stay inside the object.
 */
package com.renvozo.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @desc : 设备信息
 */
public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();
    /**
     * 设备型号
     */
    private String model;
    /**
     * 软件版本
     */
    private String softwareVersion;
    /**
     * 设备编号
     */
    private String imei;
    /**
     * 是否连接WIFI
     */
    private String wifiConnected;
    /**
     * 设备mac地址
     * wifiInfo.getMacAddress()
     */
    private String macAddress;
    /**
     * 所在国
     */
    private String networkCountryIso;
    /**
     * 网络类型
     */
    private String networkType;
    /**
     * 运营商名称
     */
    private String operatorName;
    /**
     * 手机类型
     */
    private String phoneType;
    /**
     * 屏幕的分辨率
     */
    private String resolution;
    /**
     * 当前客户端时间 格式：yy-MM-dd HH:mm
     */
    private String currentDate;
    /**
     * 始终为空
     */
    private String unusedText;
    /**
     * 运营商sim卡的序列号
     */
    private String simSerialNumber;
    /**
     * 用户唯一身份识别码
     */
    private String subscriberId;
    /**
     * 该App的版本号
     */
    private String appVersion;


    public static DeviceInfo collect(Context cx) {
        DeviceInfo info = new DeviceInfo();
        // Telephony values are stored as returned and may be null; numeric ones, such as network
        // type and phone type, are kept as the string form of their constants.
        TelephonyManager tel = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
        info.model = Build.MODEL;
        info.softwareVersion = tel.getDeviceSoftwareVersion();
        info.imei = tel.getDeviceId();
        // Logs only whether a device id was read, never the id itself.
        AppLog.error("imei:", String.valueOf(info.imei != null));
        info.wifiConnected = String.valueOf(isWifiConnected(cx));
        info.networkCountryIso = tel.getNetworkCountryIso();
        info.networkType = String.valueOf(tel.getNetworkType());
        info.operatorName = tel.getNetworkOperatorName();
        info.phoneType = String.valueOf(tel.getPhoneType());
        DisplayMetrics dm = new DisplayMetrics();
        Resources res = cx.getApplicationContext().getResources();
        dm = res.getDisplayMetrics();
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        float xDensity = dm.xdpi;
        float yDensity = dm.ydpi;
        String str = "The absolute width:" + String.valueOf(screenWidth) + "pixels\n";
        str += "The absolute heightin:" + String.valueOf(screenHeight) + "pixels\n";
        str += "The logical density of the display.:" + String.valueOf(density) + "\n";
        str += "X dimension :" + String.valueOf(xDensity) + "pixels per inch\n";
        str += "Y dimension :" + String.valueOf(yDensity) + "pixels per inch\n";
        AppLog.error(TAG, "Screen is：" + str);

        // Resolution is width*height in raw pixels, for example 480*800, taken from the
        // application context's display metrics.
        info.resolution = String.valueOf(screenWidth) + "*" + String.valueOf(screenHeight);

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
        // Formatted with the device's default locale at collection time, so the field records when
        // collect ran, not when the object is read.
        info.currentDate = formatter.format(date);
        info.unusedText = "";
        info.subscriberId = tel.getSubscriberId();
        info.simSerialNumber = tel.getSimSerialNumber();
        info.appVersion = readVersionName(cx);
        WifiManager wifiManager = (WifiManager) cx.getSystemService(Context.WIFI_SERVICE);
        // macAddress starts empty and stays so when no Wi-Fi info is available. A reported address
        // has its colons swapped for underscores (aa:bb becomes aa_bb), and a null address stays
        // null because the replace is skipped.
        info.macAddress = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                info.macAddress = wifiInfo.getMacAddress();
            }
        }
        info.macAddress = info.macAddress == null ? info.macAddress : info.macAddress.replace(":", "_");

        return info;
    }

    /**
     * Matches networks by the type name WIFI rather than by type constant and returns true on the
     * first connected one; any exception, or a missing connectivity service, yields false.
     */
    private static boolean isWifiConnected(Context cx) {

        try {
            ConnectivityManager cm = (ConnectivityManager) cx.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] ns = cm.getAllNetworkInfo();
                if (ns != null) {
                    for (int i = 0; i < ns.length; i++) {
                        if (ns[i].getTypeName().equals("WIFI") && ns[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * Returns the versionName of this app's own package, or null if the package lookup throws.
     */
    private static String readVersionName(Context cx) {

        String version = null;
        try {

            String pkg = cx.getPackageName();
            PackageInfo pi = cx.getPackageManager().getPackageInfo(pkg, 0);
            version = pi.versionName;
        } catch (Exception exception) {

            version = null;
        }
        return version;
    }

    /**
     * Returns true on the first connected network whose type is Wi-Fi or mobile; connected
     * networks of any other type are ignored, and a missing ConnectivityManager gives false.
     * Unlike isWifiConnected, it catches no exceptions.
     */
    public static boolean isNetworkAvailable(Context cx) {

        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) cx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] nis = cm.getAllNetworkInfo();
            if (nis != null) {
                for (int i = 0; i < nis.length; ++i) {
                    if (nis[i].getState() == State.CONNECTED) {
                        if (nis[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            result = true;
                            break;
                        } else if (nis[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public final String getAppVersion() {

        return appVersion;
    }

    public final String getModel() {

        return model;
    }

    public final String getImei() {

        return imei;
    }

}
