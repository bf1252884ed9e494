/*
 * Receives the address and name of each device reported during discovery.
 */
package me.pou.appa.bluetooth;

public interface DeviceFoundListener {
	public void onDeviceFound(String address, String name);
}
