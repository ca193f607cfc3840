/*
 * Fetches the promoted-app list with a Volley GET and fills
 * chat_MyApplication.AdData.arrAdDataExit1, the list chat_BackActivity reads. The response handler
 * first replaces that list with a new empty one. A reply that fails to parse, or does not report
 * the user as found, therefore leaves the list empty, while a network error leaves the previous
 * list as it was. The request is queued on the application's shared queue, so the list is filled
 * later, not by the time getAppInfo returns.
 */
package dorberio.makechat.prankchat;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class chat_MoreApps {
    


    public static void getAppInfo() {
        String tag_json_obj = "json_obj_req";
        String url = "http://www.moreapps-feed.example/app/api/all/applist/15";


        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.e("More apps response", " " + response.toString());

                        chat_MyApplication.AdData.arrAdDataExit1 = new ArrayList<chat_MyApplication.AdData>();

                        try {
                            // The expected reply is an object d whose User field equals "found",
                            // ignoring case, and whose result array gives App_Name, Link and Icon
                            // for each app.
                            JSONObject djobj = new JSONObject(response).getJSONObject("d");

                            if (djobj.getString("User").equalsIgnoreCase("found")) {
                                JSONArray jsonArray = djobj.getJSONArray("result");

                                // A missing field in any entry throws, which ends the loop and
                                // keeps only the entries added before it.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    chat_MyApplication.AdData adData = new chat_MyApplication.AdData();
                                    adData.setApp_name(object.getString("App_Name"));
                                    // Link is stored as the package name; chat_BackActivity
                                    // appends it to a store address as the id parameter.
                                    adData.setPackage_name(object.getString("Link"));
                                    adData.setApp_icon(object.getString("Icon"));
                                    chat_MyApplication.AdData.arrAdDataExit1.add(adData);
                                }
                            }
                            Log.e("More Apps Array::", "" + chat_MyApplication.AdData.arrAdDataExit1.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                        error.getCause();
                        error.printStackTrace();

                    }
                });

// Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        chat_MyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
