/*
 * Holds one salon record as strings with its contact details plus STATUS and A_ID, with no
 * coordinates. Its only constructor sets all seven fields, so the empty-string defaults are always
 * replaced, and every field has a getter and setter. Unlike SalonlistBean it does not implement
 * Serializable.
 */
package com.obrerel.Bean;

public class SalonlistWithCheckBean {

    private String SALON_ID = "";
    private String S_NAME = "";
    private String CONTACT = "";
    private String EMAIL_ID = "";
    private String ADDRESS = "";
    /**
     * STATUS and A_ID are stored as the caller gives them; nothing here checks or interprets their
     * values.
     */
    private String STATUS = "";
    private String A_ID = "";


    /**
     * Argument order matters: all seven are strings, so swapping two compiles but stores values in
     * the wrong fields.
     */
    public SalonlistWithCheckBean(String s_ID, String s_NAME, String CONTACT, String EMAIL_ID, String ADDRESS,String STATUS,String a_ID) {
        SALON_ID = s_ID;
        S_NAME = s_NAME;
        this.CONTACT = CONTACT;
        this.EMAIL_ID = EMAIL_ID;
        this.ADDRESS = ADDRESS;
        this.STATUS = STATUS;
        A_ID = a_ID;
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

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getA_ID() {
        return A_ID;
    }

    public void setA_ID(String a_ID) {
        A_ID = a_ID;
    }
}
