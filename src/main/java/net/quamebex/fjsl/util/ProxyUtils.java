/*
 * Detects whether traffic may pass through an HTTP proxy or a VPN. isWifiProxy reads proxy host
 * and port from JVM system properties on Ice Cream Sandwich and later, or from the legacy
 * android.net.Proxy calls before that. isVpnUsed scans active network interfaces for the names
 * tun0 or ppp0.
 */
package net.quamebex.fjsl.util;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * @ProjectName fjsl
 * @Package net.quamebex.fjsl.util
 * @Description: 代理服务检测
 */
public class ProxyUtils
{
    private static final String TAG = "ProxyUtils";

    /**
     * 判断设备WiFi是否使用代理上网
     */
    public static boolean isWifiProxy(Context context)
    {
        String proxyAddress;
        int proxyPort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, which the check below treats as no proxy.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else
        {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // Both parts are required: a host with port -1, or a port with an empty host per
        // StringUtils.isEmpty, counts as no proxy.
        return (!StringUtils.isEmpty(proxyAddress) && (proxyPort != -1));
    }

    /**
     * 判断VPN服务是否开启
     *
     * @return true --- VPN Service 已开启
     * false --- VPN Service 未开启
     */
    public static boolean isVpnUsed()
    {
        try
        {
            Enumeration<NetworkInterface> niList =
                    NetworkInterface.getNetworkInterfaces();
            if (niList != null)
            {
                for (NetworkInterface intf : Collections.list(niList))
                {
                    // Interfaces that are down or have no address are skipped, so an idle tunnel
                    // device does not count as a VPN.
                    if (!intf.isUp() || intf.getInterfaceAddresses()
                            .size() == 0)
                    {
                        continue;
                    }
                    Log.d(TAG, "isVpnUsed() NetworkInterface Name: " +
                            intf.getName());
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf
                            .getName()))
                    {
                        // Only these two exact names are matched; tunnels with any other interface
                        // name are not detected.
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing permission, is logged and falls through to false,
            // so an error reads as no VPN.
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

}
