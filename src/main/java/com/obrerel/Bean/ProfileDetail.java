/*
 * Gson maps a response with upper-case keys onto these fields: Status and Message as strings, and
 * DATA as a list of user_info entries.
 */
package com.obrerel.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileDetail {

    @SerializedName("Status")
    public String status;

    @SerializedName("Message")
    public String message;

    @SerializedName("DATA")
    public ArrayList<user_info> user_infos = new ArrayList<>();

    /**
     * One DATA entry; each field takes the JSON key named in its annotation.
     */
    public class user_info{

        @SerializedName("USER_ID")
        public String user_id;

        @SerializedName("CONTACT")
        public String contact;

        @SerializedName("EMAIL_ID")
        public String email_id;

        @SerializedName("USER_NAME")
        public String user_NAME;

    }
}
