/*
 * Runnable whose run builds a bv from a zone id string, passes the stored activity to its a method
 * and calls j on the result.
 */
package me.pou.appa;

import com.jirbo.adcolony.bv;

class AdColonyInitTask implements Runnable {
    final App app;
    private final App activity;

    AdColonyInitTask(App app, App activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void run() {
        new bv("YOUR_ADCOLONY_ZONE_ID").a(this.activity).j();
    }
}
