/*
 * Carries one salon record as strings, filled from a server JSON entry and read back through
 * getters. The seven-argument constructor is used where only identity, contact and coordinates are
 * known; the nine-argument one also sets waiting time and booking status. It implements
 * Serializable, and since every field is a String, all of them can go through Java serialization.
 */
package com.obrerel.Bean;

import java.io.Serializable;

public class SalonlistBean implements Serializable{


    private String SALON_ID = "";
    private String S_NAME = "";
    private String CONTACT = "";
    private String EMAIL_ID = "";
    private String ADDRESS = "";
    /**
     * Coordinates are kept as text; Home_Fragment turns them into doubles with Double.parseDouble,
     * which throws on non-numeric values.
     */
    private String LATPOINT = "";
    private String LONGPOINT = "";
    /**
     * These two keep their empty-string default when the seven-argument constructor is used.
     */
    private String WAITING_TIME = "";
    private String BOOK_STATUS = "";
    private String STATUS = "";
    private String A_ID = "";


    /**
     * The parameter S_ID is stored in SALON_ID; Home_Fragment builds its map records with this
     * constructor.
     */
    public SalonlistBean( String S_ID, String s_NAME, String CONTACT, String EMAIL_ID, String ADDRESS, String LATPOINT, String LONGPOINT) {
        this.SALON_ID = S_ID;
        this.S_NAME = s_NAME;
        this.CONTACT = CONTACT;
        this.EMAIL_ID = EMAIL_ID;
        this.ADDRESS = ADDRESS;
        this.LATPOINT = LATPOINT;
        this.LONGPOINT = LONGPOINT;
    }


    /**
     * Same as the seven-argument constructor plus WAITING_TIME and BOOK_STATUS;
     * Chekin_Salon_Fragment builds records this way from its check-in list response.
     */
    public SalonlistBean(String s_ID, String s_NAME, String CONTACT, String EMAIL_ID, String ADDRESS, String LATPOINT, String LONGPOINT, String WAITING_TIME,String BOOK_STATUS) {
        SALON_ID = s_ID;
        S_NAME = s_NAME;
        this.CONTACT = CONTACT;
        this.EMAIL_ID = EMAIL_ID;
        this.ADDRESS = ADDRESS;
        this.LATPOINT = LATPOINT;
        this.LONGPOINT = LONGPOINT;
        this.WAITING_TIME = WAITING_TIME;
        this.BOOK_STATUS = BOOK_STATUS;
    }

    public String getSALON_ID() {
        return SALON_ID;
    }

    public void setSALON_ID(String SALON_ID) {
        this.SALON_ID = SALON_ID;
    }

    public String getS_NAME() {
        return S_NAME;
    }

    public void setS_NAME(String s_NAME) {
        S_NAME = s_NAME;
    }

    public String getCONTACT() {
        return CONTACT;
    }

    public void setCONTACT(String CONTACT) {
        this.CONTACT = CONTACT;
    }

    public String getEMAIL_ID() {
        return EMAIL_ID;
    }

    public void setEMAIL_ID(String EMAIL_ID) {
        this.EMAIL_ID = EMAIL_ID;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getLATPOINT() {
        return LATPOINT;
    }

    public void setLATPOINT(String LATPOINT) {
        this.LATPOINT = LATPOINT;
    }

    public String getLONGPOINT() {
        return LONGPOINT;
    }

    public void setLONGPOINT(String LONGPOINT) {
        this.LONGPOINT = LONGPOINT;
    }

    public String getWAITING_TIME() {
        return WAITING_TIME;
    }

    public void setWAITING_TIME(String WAITING_TIME) {
        this.WAITING_TIME = WAITING_TIME;
    }

    public String getBOOK_STATUS() {
        return BOOK_STATUS;
    }

    public void setBOOK_STATUS(String BOOK_STATUS) {
        this.BOOK_STATUS = BOOK_STATUS;
    }
}
