/*
 * Static helpers for registering the device, replaying the recorded voice clip and uploading
 * media. UploadThread runs a two-step chain off the main thread. Step 0 writes the editor's bitmap
 * to filePath as a JPEG, unless the path ends in .mp4, and POSTs it as multipart data to the
 * image-upload URL. On HTTP 200 it reads the new id from the JSON reply and starts a fresh
 * UploadThread at step 1. Step 1 POSTs voice8K16bitmono.mp4 to the file-upload URL with that id as
 * photo_id, then dismisses the ProgressDialog and, for public uploads, opens SearchActivity2 or
 * shares the photo.
 */
package dalrovel.android.activity.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.calvora.libs.canvaseditor.CanvasEditorView;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.common.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class UploadHelper {
    /**
     * These four names are the query parameters that both upload URLs carry.
     */
    private static String userIdParam = "user_id";
    private static String userKeyParam = "user_key";
    private static String isPublicParam = "is_public";
    private static String genderParam = "gender";
    /**
     * The player is static so that a later playVoiceRecording call can reach the player created by
     * an earlier one.
     */
    private static ExoPlayer voicePlayer;

    /**
     * Registers the device when it has no user key yet: the uploads send that key.
     */
    public static void setup(Activity activity) {
        com.lorrolin.socialnetwork.utils.Utils.regUser(activity, null, false);
    }
    public static void playVoiceRecording(Activity activity) {
        // This is the same path that step 0 of UploadThread hands to step 1 for the voice upload.
        String path = activity.getFilesDir().getAbsolutePath()+"/voice8K16bitmono.mp4";
        File f = new File(path);
        // When no recording exists the method returns at once, and any earlier player is left as
        // it is.
        if (!f.exists()) {
            return;
        }
        // The previous player is stopped and released before a new one replaces it.
        if (voicePlayer!=null) {
            voicePlayer.stop();
            voicePlayer.release();
            
        }
        voicePlayer = new ExoPlayer.Builder(activity).build();
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(f));
        voicePlayer.setMediaItem(mediaItem);
        voicePlayer.prepare();
        voicePlayer.play();
    }

    /**
     * Each upload step runs in its own thread object. The fields hold the constructor arguments,
     * and step 0 overwrites filePath, uploadStep and photoId before it passes them to the next
     * thread.
     */
    public static class UploadThread extends Thread {
        Activity activity;
        int photoId;
        boolean uploading;
        String filePath;
        CanvasEditorView editorView;
        ProgressDialog progressDialog;
        int isPublic;
        boolean share;
        int uploadStep;

        public UploadThread(Activity activity,
                            String filePath,
                            boolean uploading, 
                            boolean share, 
                            int uploadStep,  
                            int isPublic,
                            int photoId,
                            ProgressDialog progressDialog,
                            CanvasEditorView editorView) {
            this.activity = activity;
            this.filePath = filePath;
            this.uploading = uploading;
            this.share = share;
            this.uploadStep = uploadStep;
            this.isPublic = isPublic;
            this.photoId = photoId;

            this.progressDialog = progressDialog;
            this.editorView = editorView;
            
        }

        @Override
        public void run() {
            // Set to true once a step-1 thread has been started; the dismiss call at the end then
            // leaves the dialog open for that thread.
            boolean nextStarted = false;
            try {
                super.run();
                uploading = true;
                // Gender is "female" unless the stored value equals "male" exactly; a null or
                // unknown value also gives "female".
                String sex = "female";
                String gender = SessionManager.getUserGender(activity.getApplicationContext());
                if ("male".equals(gender)){
                    sex = "male";
                }


                // Only paths that do not end in .mp4 are overwritten with the editor's bitmap, as
                // a JPEG at quality 80. If the file can't be opened, the error is printed and the
                // upload goes on with whatever file already sits at the path.
                if (!filePath.endsWith(".mp4")) {
                    Bitmap bitmap = editorView.getBitmap();
                    FileOutputStream out = null;

                    try {
                        out = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }


                String userKey = SessionManager.getUserKey(activity);
                User currentUser = SessionManager.getCurrentUser(activity);
                File sourceFile=new File(filePath);

                // Nothing is sent when no regular file exists at filePath.
                if (!sourceFile.isFile()){
                    return;
                }
                try {
                    int lp;
                    // lp is sent as 0 when sharing and as 1 otherwise.
                    if (share) {
                        lp=0;
                    } else { 
                        lp=1;
                    }

                    String url;
                    // Step 1 posts to the file-upload URL and adds photo_id; any other step posts
                    // to the image-upload URL without it. Example: a share of a public photo at
                    // step 0 gives lp=0, is_public=1 and no photo_id.
                    if (uploadStep==1) {
                        //upload voice
                        url = AppConfig.URL_FILE_UPLOAD+"?lp="+lp+"&"+userKeyParam+"="+userKey+"&"+
                                genderParam+"="+ URLEncoder.encode(sex,"UTF-8")+"&"+
                                isPublicParam+"="+isPublic+"&"+
                                userIdParam+"="+currentUser.id+"&photo_id="+photoId;
                    } else {
                        url = AppConfig.URL_IMAGE_UPLOAD+"?lp="+lp+"&"+userKeyParam+"="+userKey+"&"+
                                genderParam+"="+ URLEncoder.encode(sex,"UTF-8")+"&"+
                                isPublicParam+"="+isPublic+"&"+
                                userIdParam+"="+currentUser.id;
                    }

                    FileInputStream fileInputStream = new FileInputStream(sourceFile);

                    // The boundary must match the one declared in the Content-Type header below,
                    // because the server splits the body on it.
                    String boundary = "*****";
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes("--" + boundary + "\r\n");
                    // The body holds a single part named "image", and its filename is the full
                    // local path.
                    dos.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" + filePath + "\"" + "\r\n");
                    dos.writeBytes("\r\n");

                    // chunks of at most 1 MB
                    int bufferSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] buffer = new byte[bufferSize];

                    int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                    // Each read is sized by what the stream reports as still available, capped at
                    // the 1 MB buffer. Example: a 2.5 MB file is read as 1 MB, 1 MB and 0.5 MB;
                    // available() is then 0, the read returns 0 and the loop ends. An empty file
                    // writes no data bytes.
                    while (bytesRead > 0) {
                        dos.write(buffer, 0, bytesRead);
                        bufferSize = Math.min(fileInputStream.available(), 1048576);
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    }

                    // A CRLF ends the file data, and "--*****--" closes the multipart body.
                    dos.writeBytes("\r\n");
                    dos.writeBytes("--" + boundary + "--" + "\r\n");

                    // getResponseCode sends the request and waits for the reply. Any code other
                    // than 200 skips parsing and chains no further step.
                    int serverResponseCode = conn.getResponseCode();
                    conn.getResponseMessage();

                    if (serverResponseCode == 200) {
                        StringBuilder sb = new StringBuilder();
                        String line;

                        // The reply lines are joined without line breaks and then parsed as a JSON
                        // object. A reply that is not valid JSON throws, and the catch below
                        // handles it.
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()), 8192);
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        br.close();
                        Log.d("server_message=", sb.toString());

                        JSONObject jsonObject = new JSONObject(sb.toString());

                        // After step 0 succeeds, the voice upload is chained with the same
                        // settings, step 1 and the "id" returned by the server.
                        if(uploadStep==0) {
                            //upload voice
                            filePath = activity.getFilesDir().getAbsolutePath()+"/voice8K16bitmono.mp4";
                            uploadStep++;
                            photoId = jsonObject.getInt("id");
                            new UploadThread(activity, 
                                    filePath,
                                    uploading, 
                                    share, 
                                    uploadStep,  
                                    isPublic, 
                                    photoId, 
                                    progressDialog,
                                    editorView).start();
                            nextStarted = true;
                        } else {

                            // The next screen is opened only for public uploads; for the rest, the
                            // dialog is closed by the dismiss call after this block.
                            if(isPublic == 1) {
                                uploading = false;
                                progressDialog.dismiss();

                                if(!share) {
                                    openSearchActivity(activity, photoId);
                                } else {
                                    Utils.shareClick(activity, photoId, true);
                                }
                            }
                        }
                    }

                    fileInputStream.close();
                    dos.flush();
                    dos.close();

                } catch (Exception e) {
                    progressDialog.dismiss();
                    uploading = false;
                    e.printStackTrace();
                }
                // Step 1 closes the dialog when it ends.
                if (!nextStarted) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                progressDialog.dismiss();
                uploading = false;
                e.printStackTrace();
            }
            
        }
    }

    /**
     * Opens SearchActivity2, looked up by class name at run time, with the photo id as
     * "something_id" and user_id -1. FLAG_ACTIVITY_CLEAR_TOP is set and the calling activity is
     * finished. If the class is not found, the error is logged and the current screen stays open.
     */
    private static void openSearchActivity(Activity activity, int photoId) {
        try {
            Log.d("ffffffffffffff","00000000000");
            Class<?> searchActivity = Class.forName("com.lorrolin.socialnetwork.activity.SearchActivity2");
            Intent intent = new Intent(activity, searchActivity);
            intent.putExtra("something_id", photoId);
            intent.putExtra("user_id", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            Log.d("ffffffffffffff","1111111111"+e.toString());
            e.printStackTrace();
        }
    }
}
