/*
 * Abstract base for login tasks that keeps the app and pet state for subclasses, which supply the
 * request, the name and parameter building.
 */
package me.pou.appa.login;

import me.pou.appa.App;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;

import org.json.JSONObject;

public abstract class LoginTask {
	protected App app;
	protected PetState scene;
	
	public LoginTask(App application, PetState context) {
		app = application;
		scene = context;
	}
	
	public abstract PageItem request(int id, String destination, JSONObject data, boolean authenticated);
	public abstract String getName();
	public abstract JSONObject buildParams();
}
