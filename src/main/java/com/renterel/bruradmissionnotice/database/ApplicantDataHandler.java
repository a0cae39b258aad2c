/*
 * Keeps one applicant's details in a private SharedPreferences file named by DB_NAME, with one key
 * per field taken from Keys. Each store or set method opens an editor, puts one value and calls
 * apply(). The in-memory copy changes at once while the disk write runs in the background. Each
 * getter reads its key back with a default for a missing entry: "N/A" for the phone, 0 for the
 * applicant number and "0" for the other strings. The constructor is the only place the
 * preferences handle is obtained, so it must run before any other call. clearDatabase() erases
 * every stored field at once.
 */
package com.renterel.bruradmissionnotice.database;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicantDataHandler {
    private SharedPreferences sharedPreferences;
    private static final String DB_NAME = "std_data";
    public void storePhone(String phone){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a string, so leading zeros in the number are kept.
        editor.putString(Keys.PHONE_NO, phone);
        editor.apply();
    }
    public String getPhoneNo(){
        return sharedPreferences.getString(Keys.PHONE_NO, "N/A");
    }

    /**
     * Hides the middle five characters of an 11-character phone number and keeps the first three
     * and last three, e.g. "01234567890" becomes "012#####890". Any other length, including the
     * 3-character "N/A" default, is returned unchanged.
     */
    public String getMaskedPhoneNo(){
        String phone = sharedPreferences.getString(Keys.PHONE_NO, "N/A");
        if(phone.length() == 11){
            StringBuilder maskedNumber = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                // Indices 3 through 7 inclusive are the five masked positions.
                if(i >=3 && i <=7){
                    maskedNumber.append("#");
                }
                else {
                    maskedNumber.append(phone.charAt(i));
                }
            }
            phone = maskedNumber.toString();

        }
        return phone;
    }


    public ApplicantDataHandler(Context context) {
        // MODE_PRIVATE limits the file to this app, and every instance opens the same named file,
        // so instances see each other's writes.
        sharedPreferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    public void storeApplicantNo(int applicantNo){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Keys.APPLICANT_NO, applicantNo);
        editor.apply();
    }

    public int getApplicantNo(){
        return sharedPreferences.getInt(Keys.APPLICANT_NO, 0);
    }

    public void storeName(String name){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.APPLICANT_NAME, name);
        editor.apply();
    }

    public String getName(){
        return sharedPreferences.getString(Keys.APPLICANT_NAME, "0");
    }

    public void storeDOB(String dob){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.APPLICANT_DOB, dob);
        editor.apply();
    }

    public String getDOB(){
        return sharedPreferences.getString(Keys.APPLICANT_DOB, "0");
    }

    public void setFatherName(String fathername){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.FATHER_NAME, fathername);
        editor.apply();
    }

    public String getFatherName(){
        return sharedPreferences.getString(Keys.FATHER_NAME, "0");
    }

    public void setMotherName(String mothername){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.MOTHER_NAME, mothername);
        editor.apply();
    }

    public String getMotherName(){
        return sharedPreferences.getString(Keys.MOTHER_NAME, "0");
    }

    /**
     * Each store-and-get pair from here down shares one key in Keys and keeps its value as a
     * string.
     */
    public void hroll(String hroll){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.HROLL, hroll);
        editor.apply();
    }

    public String gethroll(){
        return sharedPreferences.getString(Keys.HROLL, "0");
    }

    public void sroll(String sroll){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SROLL, sroll);
        editor.apply();
    }

    public String getsroll(){
        return sharedPreferences.getString(Keys.SROLL, "0");
    }

    public void hboard(String hboard){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.HBOARD, hboard);
        editor.apply();
    }

    public String gethboard(){
        return sharedPreferences.getString(Keys.HBOARD, "0");
    }

    public void sboard(String sboard){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SBOARD, sboard);
        editor.apply();
    }

    public String getsboard(){
        return sharedPreferences.getString(Keys.SBOARD, "0");
    }

    public void hyear(String hyear){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.HYEAR, hyear);
        editor.apply();
    }

    public String gethyear(){
        return sharedPreferences.getString(Keys.HYEAR, "0");
    }

    public void syear(String syear){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SYEAR, syear);
        editor.apply();
    }

    public String getsyear(){
        return sharedPreferences.getString(Keys.SYEAR, "0");
    }

    public void setApplicantImage(String photoUrl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.APPLICANT_IMAGE, photoUrl);
        editor.apply();
    }

    public String getApplicantImage(){
        return sharedPreferences.getString(Keys.APPLICANT_IMAGE, "0");
    }

    public void clearDatabase(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() drops every key in this file, not only those listed in Keys.
        editor.clear();
        editor.apply();
    }

    /**
     * Key strings under which each field is saved; renaming one leaves values saved under the old
     * key unreadable through these methods.
     */
    static class Keys{
        static final String APPLICANT_NO = "applicantno";
        static final String APPLICANT_NAME = "name";
        static final String APPLICANT_DOB = "dob";
        static final String FATHER_NAME = "father_name";
        static final String MOTHER_NAME = "mother_name";
        static final String APPLICANT_IMAGE = "photourl";
        static final String HROLL = "hroll";
        static final String SROLL = "sroll";
        static final String HBOARD = "hboardno";
        static final String SBOARD = "sboardno";
        static final String HYEAR = "hyear";
        static final String SYEAR = "syear";
        static final String PHONE_NO = "phone";
    }
}
