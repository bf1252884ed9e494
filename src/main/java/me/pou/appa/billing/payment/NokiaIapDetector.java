/*
 * Reports whether the package com.nokia.payment.iapenabler is installed, scanning the installed
 * packages once per process and caching the answer in two static flags.
 */
package me.pou.appa.billing.payment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.List;

public final class NokiaIapDetector {
  private static final String TAG = NokiaIapDetector.class.getCanonicalName();
  private static boolean nokiaChecked = false;
  private static boolean nokiaInstalled = false;

  private NokiaIapDetector() {
  }

  public static boolean isNokiaIapInstalled(Context context) {
    if (!nokiaChecked) {
      List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
      // This is set before the scan, so every later call returns the cached nokiaInstalled,
      // whether or not a match was found.
      nokiaChecked = true;
      for (PackageInfo packageInfo : packages) {
        if ("com.nokia.payment.iapenabler".equals(packageInfo.packageName)) {
          Log.d(TAG, "Nokia IAP found");
          nokiaInstalled = true;
          return true;
        }
      }
    } else {
      return nokiaInstalled;
    }
    nokiaInstalled = false;
    return false;
  }
}
