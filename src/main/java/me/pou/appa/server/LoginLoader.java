package me.pou.appa.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

class LoginLoader extends Thread {
   final ServerClient client;

   private final String email;

   private final String password;

   private final ActionListener callback;

   LoginLoader(ServerClient client, String email, String password, ActionListener callback) {
      this.client = client;
      this.email = email;
      this.password = password;
      this.callback = callback;
   }

   @Override
   public void run() {
      try {
         HttpPost request = this.client.buildPost("site/login?e=" + URLEncoder.encode(this.email) + "&p=" + URLEncoder.encode(AppUtils.md5Hex(this.password)));
         String response = this.client.sendRequest(request, false);
         JSONObject json = new JSONObject(response);
         if (json.optBoolean("success")) {
            this.client.app.setLoading(true);
            String state = json.optString("state");
            // Restore the pet state sent along with the login response
            if (!state.equals("")) {
               int version = json.optInt("version");
               int revision = json.optInt("revision");
               PetState petState = new PetState(false);
               if (state.equals("reset")) {
                  petState.reset();
               } else if (!petState.load(state, version, revision)) {
                  this.client.session = "";
                  this.client.user = null;
                  this.client.app.state.currency = null;
                  this.client.app.nickname = "";
                  this.client.app.setLoading(false);
                  this.client.app.showAlertDialog(4, false);
                  return;
               } else {
                  petState.advanceTime(((double) System.currentTimeMillis()) / 1000.0d);
               }
               this.client.app.state = petState;
               this.client.app.checkDailyBonus();
               this.client.app.postSectionCallback(petState.getMood(), petState, null);
               this.client.gameData.clear();
            }
            this.client.app.setLoading(false);
            this.client.user = new ApiState(json.optInt("i"), this.email, json.optBoolean("hP"), json.optString("n"), json.optString("t"), json.optInt("nF"), json.optInt("nL"));
            this.client.app.state.currency = this.client.user;
            this.client.app.nickname = this.client.user.name;
            this.client.app.throttledUpdate();
            this.client.applyNotifications(json.optJSONArray("unclaimedNotifications"));
            if (this.callback != null) this.callback.execute();
            return;
         }
         JSONObject error = json.optJSONObject("error");
         if (error != null && !this.client.handleApiError(error, false, true, this.callback)) {
            String type = error.optString("type");
            if (type.equals("EmailNotRegistered")) {
               this.client.app.showRegisterDialog(new ResponseForwarder(this, this.callback), this.email);
            } else if (type.equals("IncorrectUserCredentials")) {
               this.client.app.showPasswordDialog(1, new ResponseHandler(this, this.email, this.callback), this.email, false, true);
            }
         }
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
