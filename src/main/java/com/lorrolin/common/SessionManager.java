/*
 * Stores and reads per-user session values through ComplexPreferences, with every method static
 * and taking a Context. The current User object lives in the "user_prefs" file. Tokens, user key,
 * language, gender, image id, social ids, notification sender, widget media URLs and several flags
 * live under separate keys in the "user_ids" file. Each setter opens the file, writes one key and
 * calls commit, and each getter reopens the file and reads one key, so a getter sees a value only
 * after its setter has committed. A setter and its getter share nothing but the literal key
 * string, so both must be changed together.
 */
package com.lorrolin.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

	/**
	 * Saves the whole User under one key in "user_prefs". getCurrentUser and isRegestered read it
	 * back, and clearCurrentUser is the method that clears that file.
	 */
	public static void setCurrentUser(User user, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putObject("current_user_value", user);
        complexPrevComplexPreferences.commit();
	}
	
	/**
	 * Kept as Integer so that getNotificationSendByUserId can tell an absent value (null) from a
	 * real id.
	 */
	public static void setNotificationSendByUserId(Integer sendUserId, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("notification_send_by_userId", sendUserId);
        complexPrevComplexPreferences.commit();
	}
	
	public static void setNotificationSendByUserName(String sendUserName, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("notification_send_by_user_name", sendUserName);
        complexPrevComplexPreferences.commit();
	}
	
	/**
	 * The audio and photo URLs written here are read back by getAudioUrl and getPhotoUrl under the
	 * same widget_ keys.
	 */
	public static void setAudioUrl(String url, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("widget_audio_url", url);
        complexPrevComplexPreferences.commit();
	}
	
	public static void setPhotoUrl(String url, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("widget_image_url", url);
        complexPrevComplexPreferences.commit();
	}
	
	/**
	 * Returns whatever getObject yields for the key, and callers such as isRegestered treat null
	 * as no stored user.
	 */
	public static User getCurrentUser(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
		User user = complexPrevComplexPreferences.getObject("current_user_value", User.class);
		
		return user;
	}

	/**
	 * There are two independent token slots: this one uses current_reg_token and
	 * setRegTokenWithUser uses current_reg_token_user_id. Each has its own getter, so writing one
	 * leaves the other unchanged.
	 */
	public static void setRegToken(String regToken, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putObject("current_reg_token", regToken);
        complexPrevComplexPreferences.commit();
	}

	public static void setRegTokenWithUser(String regToken, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putObject("current_reg_token_user_id", regToken);
        complexPrevComplexPreferences.commit();
	}
	
	public static String getRegToken(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		String regToken = complexPrevComplexPreferences.getObject("current_reg_token", String.class);
		
		return regToken;
	}
	
	public static String getRegTokenWithUser(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		String regToken = complexPrevComplexPreferences.getObject("current_reg_token_user_id", String.class);
		
		return regToken;
	}

	public static void setUserKey(String userKey, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("current_reg_user_key", userKey);
        complexPrevComplexPreferences.commit();
	}

	public static void setRegUserLang(String userLang, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("current_reg_user_lang_id", userLang);
        complexPrevComplexPreferences.commit();
	}

    public static void setUserGender(String gender, Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putObject("current_reg_user_gender", gender);
        complexPrevComplexPreferences.commit();
    }

	/**
	 * The key spelling current_reg_user_iamge_id is shared with getImageId, and changing it in
	 * only one place would make getImageId stop finding stored values.
	 */
	public static void setImageId(String imageId, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("current_reg_user_iamge_id", imageId);
        complexPrevComplexPreferences.commit();
	}

    public static void setFaceBookId(String FbId, Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putObject("current_user_facebook_id", FbId);
        complexPrevComplexPreferences.commit();
    }

    /**
     * Stores the string "1" rather than a boolean. isLoveApp compares against exactly "1", so
     * changing the stored text would make that check return false.
     */
    public static void loveApp(Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putString("current_user_love_app", "1");
        complexPrevComplexPreferences.commit();
    }

    /**
     * Uses the same "1" marker scheme as loveApp, under a separate key that isShowloveAppDialogp
     * reads.
     */
    public static void showloveAppDialog(Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putString("current_user_love_app_dialog", "1");
        complexPrevComplexPreferences.commit();
    }

    /**
     * Booleans go through putBoolean and are read back with getBoolean, whose false default
     * applies before any write.
     */
    public static void haseFriends(Context context, Boolean has) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putBoolean("hase_friends", has);
        complexPrevComplexPreferences.commit();
    }

    public static void audioPlaying(Context context, Boolean audioPlaying) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putBoolean("is_audio_played", audioPlaying);
        complexPrevComplexPreferences.commit();
    }

    public static void widgetPinned(Context context, Boolean isPinned) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putBoolean("widget_pinned", isPinned);
        complexPrevComplexPreferences.commit();
    }

    public static void setGoogleId(String GoogleId, Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.putObject("current_user_google_id", GoogleId);
        complexPrevComplexPreferences.commit();
    }
	
	public static String getUserKey(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		String currentUserKey = complexPrevComplexPreferences.getObject("current_reg_user_key", String.class);
		
		return currentUserKey;
	}
	
	public static String getRegUserLang(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		String currentUserLang = complexPrevComplexPreferences.getObject("current_reg_user_lang_id", String.class);
		
		return currentUserLang;
	}

    /**
     * The local variable is named currentUserLang but holds the value stored under
     * current_reg_user_gender.
     */
    public static String getUserGender(Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        String currentUserLang = complexPrevComplexPreferences.getObject("current_reg_user_gender", String.class);

        return currentUserLang;
    }
	
	public static String getImageId(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		String currentUserImage = complexPrevComplexPreferences.getObject("current_reg_user_iamge_id", String.class);
		
		return currentUserImage;
	}
	
	/**
	 * clearUserIds, clearToken and clearisLoveApp make the identical clearObject call on
	 * "user_ids". Their effect is therefore the same whatever clearObject removes, rather than one
	 * key per method.
	 */
	public static void clearUserIds(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.clearObject();
        complexPrevComplexPreferences.commit();
	}

    public static void clearToken(Context context) {
        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.clearObject();
        complexPrevComplexPreferences.commit();
    }
	
	/**
	 * Targets "user_prefs" instead, the file holding the current User and also StoreManager's
	 * dialog info, so it acts independently of the user_ids clears.
	 */
	public static void clearCurrentUser(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
        complexPrevComplexPreferences.clearObject();
        complexPrevComplexPreferences.commit();
	}
	
	public static void clearisLoveApp(Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.clearObject();
        complexPrevComplexPreferences.commit();
    
	}
	
	/**
	 * With no stored user the result is false, and a stored default User, whose constructor sets
	 * username to "", also gives false. Any other username gives true, including null, because
	 * "".equals(null) is false.
	 */
	public static boolean isRegestered(Context context) {
		
		User user = getCurrentUser(context);
		if (user == null) {
			return false;
		}
		
		return !"".equals(user.username);
		
	}
	
	/**
	 * True only for the exact string "1" written by loveApp. An absent key (null) or any other
	 * text yields false.
	 */
	public static boolean isLoveApp(Context context) {
		
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
		String isLoveApp = complexPrevComplexPreferences.getObject("current_user_love_app", String.class);
		
		return isLoveApp != null && "1".equals(isLoveApp);
	
	}

    public static boolean isShowloveAppDialogp(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        String isLoveApp = complexPrevComplexPreferences.getObject("current_user_love_app_dialog", String.class);

        return isLoveApp != null && "1".equals(isLoveApp);

    }

    /**
     * The literal false passed to getBoolean is the result before haseFriends has ever been
     * called. The same holds for isAudioPlaying and isWidgetPinned with their own keys.
     */
    public static boolean isHaseFriend(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        Boolean haseFriends = complexPrevComplexPreferences.getBoolean("hase_friends", false);

        return haseFriends;

    }

    public static boolean isAudioPlaying(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        Boolean haseFriends = complexPrevComplexPreferences.getBoolean("is_audio_played", false);

        return haseFriends;

    }

    public static boolean isWidgetPinned(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        Boolean isWidgetPinned = complexPrevComplexPreferences.getBoolean("widget_pinned", false);

        return isWidgetPinned;

    }

    /**
     * Converts the nullable Integer to an int and returns -1 when no sender is stored. Callers
     * must therefore compare against -1 rather than null, and a real stored id of -1 would look
     * the same as unset.
     */
    public static int getNotificationSendByUserId(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        Integer userId = complexPrevComplexPreferences.getObject("notification_send_by_userId", Integer.class);

        if(userId == null){
            return -1;
        }else{
            return userId;
        }

    }

    public static String getNotificationSendByUserName(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        String userName = complexPrevComplexPreferences.getObject("notification_send_by_user_name", String.class);

        return userName;

    }

    public static String getAudioUrl(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        String url = complexPrevComplexPreferences.getObject("widget_audio_url", String.class);

        return url;

    }

    public static String getPhotoUrl(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        String url = complexPrevComplexPreferences.getObject("widget_image_url", String.class);

        return url;

    }

    /**
     * Returns the raw stored id, or whatever getObject gives when nothing was set. It does not
     * fall back to the "-1" that User's constructor puts in facebookID.
     */
    public static String getFaceBookId(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        String FbId = complexPrevComplexPreferences.getObject("current_user_facebook_id", String.class);

        return FbId;

    }

    public static String getGoogleId(Context context) {

        ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_ids",  Context.MODE_PRIVATE);
        String GoogleId = complexPrevComplexPreferences.getObject("current_user_google_id", String.class);

        return GoogleId;

    }
}
