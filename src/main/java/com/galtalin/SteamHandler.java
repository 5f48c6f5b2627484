/*
 * Keeps the Steam profile (ID, name, avatar) and pushes each change to the SteamViewHandler
 * through SignStatus. The constructor starts getAll on a background thread, which reads the stored
 * ID. Without an ID it shows the sign-in image and Out. With one, it requests the player summary:
 * success updates the name and avatar, and a failure falls back to the cached avatar file.
 * SignStatus.set reads name, avatar and steamViewHandler directly.
 */
package com.galtalin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SteamHandler {

    public String userid = "";
    final Context context;
    /**
     * After getPrefs, "-1" marks a key that was absent.
     */
    String name = "", imageURL = "";
    Bitmap avatar = null, signin = null;
    /**
     * Assigned Default once; each transition calls set() on it with the target state.
     */
    SignStatus signStatus;
    SteamViewHandler steamViewHandler;

    /**
     * The view handler is created before getAll, because the background load updates it at once.
     */
    public SteamHandler(Context context, float scaleX, float scaleY) {
        this.context = context;
        signStatus = SignStatus.Default;
        steamViewHandler = new SteamViewHandler(context, scaleX, scaleY);
        getAll();
    }

    public void getAll() {
        new Thread(new Runnable() {
            public void run() {
                if (getPrefs()) {
                    loadInfo();
                } else {
                    steamViewHandler.setSignInBitmap(getBitmapFromAssets("steam_login.png"));
                    signStatus.set(SignStatus.Out, SteamHandler.this);
                }
            }
        }).start();
    }

    private boolean getPrefs() {
        SharedPreferences prefs = context.getSharedPreferences("dowhatiwant1990invokernaileditbitch", 0);
        userid = prefs.getString("OpenIDSteam", "-1");
        imageURL = prefs.getString("ImageURLSteam", "-1");
        name = prefs.getString("NameSteam", "-1");
        Log.d("steam", "ImageURLSteam=  " + imageURL + "\nopenidfound= " + userid);
        // Only the user ID decides the path; a missing name or image URL still leads to loadInfo.
        return !userid.equals("-1");
    }

    private void loadInfo() {
        Log.d("steam", "openidfound " + userid);
        signStatus.set(SignStatus.Loading, SteamHandler.this);
        AsyncHttpClient client = new AsyncHttpClient();
        // The base URL comes from the steam.api system property when set, and the request asks for
        // the single stored ID.
        client.get(System.getProperty("steam.api", "http://api.steampowered.com") + "/ISteamUser/GetPlayerSummaries/v0002/?key=YOUR_STEAM_API_KEY&" +
                "steamids=" + userid, new AlwaysAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int state, Header[] headers, byte[] response) {
                try {
                    Log.v("steam", " json onSuccess");
                    JSONObject body = new JSONObject(new String(response, "UTF-8"));
                    JSONObject response_json = body.getJSONObject("response");
                    JSONArray players = response_json.getJSONArray("players");
                    // An empty players array throws JSONException, which ends in Refresh.
                    JSONObject player = players.getJSONObject(0);
                    // setName always returns true, so setAvatar decides between In and Refresh.
                    if (setName(player.getString("personaname")) && setAvatar(player.getString("avatarmedium"))) {
                        signStatus.set(SignStatus.In, SteamHandler.this);
                    } else {
                        signStatus.set(SignStatus.Refresh, SteamHandler.this);
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    signStatus.set(SignStatus.Refresh, SteamHandler.this);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int state, Header[] headers, byte[] errorResponse, Throwable e) {
                // request failed: fall back to the cached avatar if there is one
                Log.d("steam", "json failed: " + e.getMessage());
                if (loadBitmapFromInternal()) {
                    signStatus.set(SignStatus.In_offline, SteamHandler.this);
                } else {
                    signStatus.set(SignStatus.Refresh, SteamHandler.this);
                }

            }
        });

    }

    private void saveBitmapToInternal(Bitmap source, String imageUrl) {
        try (FileOutputStream fileOutputStream = context.openFileOutput("avatar.jpeg", Context.MODE_PRIVATE)) {
            source.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The URL is stored only after compress succeeds, so a failed write keeps the old URL
            // and the next setAvatar downloads again.
            putStringToPrefs("ImageURLSteam", imageUrl);
            Log.d("steam", "avatar saved to internal");
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
        }
    }

    /**
     * Sets avatar and returns true when avatar.jpeg opens and reads; returns false when it is
     * missing or reading fails.
     */
    public boolean loadBitmapFromInternal() {
        try {
            FileInputStream fileInputStream = context.openFileInput("avatar.jpeg");
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
            Log.d("steam", "avatar loaded from internal");
            avatar = bitmap;
            return true;
        } catch (FileNotFoundException e) {
            Log.d("steam", "file not found in internal");
            return false;
        } catch (IOException e) {
            Log.d("steam", "load from internal: " + e.getMessage());
            return false;
        }
    }

    private boolean setAvatar(String avatarURL) {
        // The cached file is reused only when the URL matches the one saved with it: with A
        // stored, a reply of A loads the file, while a reply of B downloads it again.
        if (imageURL.equals(avatarURL) && loadBitmapFromInternal()) return true;
        try {
            URL url = new URL(avatarURL);
            Bitmap bmp;
            try (InputStream in = url.openStream()) {
                bmp = BitmapFactory.decodeStream(in);
            }
            Log.d("steam", "avatar loaded from: " + avatarURL);
            avatar = bmp;
            // a new URL, or the same one whose cached copy is missing
            saveBitmapToInternal(avatar, avatarURL);
            return true;
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            return false;
        }
    }

    private boolean setName(String name) {
        Log.d("steam", "name loaded: name = " + name);
        this.name = name;
        putStringToPrefs("NameSteam", name);
        return true;
    }

    public View getSteamView() {
        return steamViewHandler.getSteamView();
    }

    public SteamViewHandler getSVH() {
        return steamViewHandler;
    }

    private void putStringToPrefs(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("dowhatiwant1990invokernaileditbitch", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // Written synchronously into the same preferences file that LoginActivity and Settings
        // use.
        editor.commit();
    }

    /**
     * Returns null if the asset cannot be opened, and getAll passes that straight to
     * setSignInBitmap.
     */
    public Bitmap getBitmapFromAssets(String name) {
        AssetManager assetManager = context.getAssets();
        try (InputStream istr = assetManager.open(name)) {
            return BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
