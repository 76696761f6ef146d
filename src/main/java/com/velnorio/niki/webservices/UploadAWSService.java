/*
 * Uploads a locally stored voice file to a URL supplied in the intent, handling one intent at a
 * time on the service's worker thread. onHandleIntent takes the target URL from the "imagePath"
 * extra and the file name from "fileName", stores them in the two fields and calls
 * uploadImageApiCall. That method reads the file from the app's files directory and streams it as
 * the body of an HTTP PUT. Only a 200 response removes the file's stored entry through
 * removeVoiceFile, deletes the file and broadcasts a media scan for its path.
 */
package com.velnorio.niki.webservices;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.velnorio.niki.utils.SharedPreferenceManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadAWSService extends IntentService {
    /**
     * Holds the upload URL, not a file path; it is set for each intent before uploadImageApiCall
     * reads it.
     */
    private String _imagePath;
    private String fileName;

    public UploadAWSService() {
        super(UploadAWSService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            _imagePath = intent.getStringExtra("imagePath");
            fileName = intent.getStringExtra("fileName");
            uploadImageApiCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadImageApiCall() {
        File f;
        try {
            f = new File(getFilesDir() + "/" + fileName);
        } catch (Exception e) {
            return;
        }

        try {
            // A missing file, or a name that points at a directory, ends the call without sending
            // any request.
            if (!f.isFile())
                return;
            FileInputStream fileInputStream = new FileInputStream(f);

            URL url = new URL(_imagePath);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("PUT");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("ENCTYPE", "multipart/form-data");
            con.setRequestProperty("Content-Type", "audio/webm");
            // The file name travels in a custom "file" header; the body carries only the raw file
            // bytes.
            con.setRequestProperty("file", fileName);

            DataOutputStream dos = new DataOutputStream(con.getOutputStream());

            int bytesAvailable = fileInputStream.available();
            // Each read is capped at 1048576 bytes; for a 2621440-byte file the reads take
            // 1048576, 1048576, then 524288 bytes, and the loop ends when available() reports 0
            // and read returns 0.
            int bufferSize = Math.min(bytesAvailable, 1048576);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, 1048576);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            // getResponseCode finishes the request and waits for the reply; any status other than
            // 200 leaves the file and its stored entry in place.
            if (con.getResponseCode() == 200) {
                // The stored entry is removed before the file is deleted, and the scan broadcast
                // is sent for the path after deletion.
                SharedPreferenceManager.getInstance(UploadAWSService.this).removeVoiceFile(fileName);
                f.delete();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            }

            fileInputStream.close();
            dos.flush();
            dos.close();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
