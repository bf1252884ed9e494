/*
 * Builds the JSON reply to a verified discovery request; returning null sends no reply.
 */
package me.pou.appa.login.lan;

import org.json.JSONObject;

public interface RequestHandler {

    JSONObject handle(JSONObject request);
}
