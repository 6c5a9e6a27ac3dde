/*
 * Plain user record saved as the current session user. The constructor sets id to -1, facebookID
 * and googleID to "-1", and every other string to "".
 */
package com.lorrolin.common;

public class User {
	public int id;
	public String name;
	public String key;
	public String lang;
	public String username;
	public String password;
	public String email;
	public String facebookID;
    public String googleID;
    public String gender;
	public String photoUrl;
	public String friendsList;
	public String token;
	public String number;
	
	public User() {
		id = -1;
		name = "";
		key = "";
		lang = "";
		username = "";
		password = "";
		email = "";
        facebookID = "-1";
        googleID = "-1";
        gender = "";
		photoUrl = "";
		friendsList = "";
		token = "";
		number = "";
	}
}
