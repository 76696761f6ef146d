/*
 * Uploads locally recorded voice data as an IntentService, so onHandleIntent runs on a worker
 * thread. Each stored entry becomes its own upload request, sent through syncData. The server's
 * reply lists a path for each file, and every file then gets its own UploadAWSService start.
 */
package com.velnorio.niki.webservices;

import android.app.IntentService;
import android.content.Intent;

import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceDataSyncService extends IntentService {

    /**
     * Passes the class's simple name to IntentService, which uses it to name its worker thread.
     */
    public VoiceDataSyncService() {
        super(VoiceDataSyncService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{
            // Each key is sent in "files" and each value as "sessionId", so the map is read as
            // file name to session id.
            HashMap<String, String> voiceMapData = SharedPreferenceManager.getInstance(this).getVoiceMapData();
            String user_id = SharedPreferenceManager.getInstance(this).getString("user_id");
            if(voiceMapData != null && voiceMapData.size() > 0){
                for (Map.Entry<String, String> entry : voiceMapData.entrySet())
                {
                    System.out.println(  "Key = " + entry.getKey() +
                            ", Value = " + entry.getValue());
                    //1. Send Voice Meta Data to Server
                    JSONObject requestBody = new JSONObject();
                    // Example: the entry f1 -> s1 yields
                    // {"userId":u,"sessionUpload":[{"sessionId":"s1","files":["f1"]}]}, which
                    // means one request per file.
                    requestBody.put("userId",user_id);

                    JSONArray sessionUpload = new JSONArray();
                    JSONObject session = new JSONObject();
                    session.put("sessionId",entry.getValue());

                    JSONArray files = new JSONArray();
                    files.put(entry.getKey());
                    session.put("files",files);

                    sessionUpload.put(session);
                    requestBody.put("sessionUpload",sessionUpload);
                    //Send Request to Server
                    syncData(requestBody);
                }
            }
        }catch (Exception e){
            // An exception while building a body ends the loop, so the remaining entries are not
            // sent in this run.
            e.printStackTrace();
        }
    }

    //Sync to Server and start the AWS upload of each returned file
    private void syncData(JSONObject requestBody) {
        try{
            // The request blocks the worker thread, and a null result skips all parsing.
            String result = WebUtils.postServiceJSONData(WebServicesConstants.UPLOAD_VOICE_FILES,
                  String.valueOf(requestBody));
            if(result != null){
                LogUtils.d("***********",result);
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.has("sessionUploadResponse")){
                    JSONArray sessionUploadResponse = jsonObject.getJSONArray("sessionUploadResponse");
                    for(int i = 0; i < sessionUploadResponse.length(); i++){
                        JSONObject jsonObj = sessionUploadResponse.getJSONObject(i);
                        if(jsonObj != null){
                            //Get file wise Path
                            JSONObject fileWiseUrl = jsonObj.getJSONObject("fileWiseUrl");
                            // getJSONObject throws when fileWiseUrl is absent, which lands in the
                            // catch below and drops the rest of the response.
                            if(fileWiseUrl != null){
                                Iterator<String> keys = fileWiseUrl.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // Each key is the file name and its value is the path, and
                                    // both go to UploadAWSService in a separate service start.
                                    String pathData = fileWiseUrl.getString(key);
                                    //start Service for AWS Upload
                                    Intent i1 = new Intent(this, UploadAWSService.class);
                                    i1.putExtra("imagePath", pathData);
                                    i1.putExtra("fileName", key);
                                    startService(i1);

                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Failures are caught here, so onHandleIntent moves on to the next entry.
            e.printStackTrace();
        }
    }
}
