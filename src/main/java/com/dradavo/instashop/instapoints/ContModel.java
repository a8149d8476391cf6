/*
 * Holds one device contact: its name, contact id, row id and favorite flag, plus emails, phones, a
 * label and an accent-stripped name. Three background jobs started by the constructor fill those
 * last four. loadEmails and loadPhones query the ContentResolver by contact id and drop entries
 * that repeat once spaces are removed. loadPhones also matches the last six digits of each phone
 * against the app's first list and takes the code list entry at the same index as the label. Until
 * the jobs finish, getters can return the raw name, an empty label, or null arrays.
 */
package com.dradavo.instashop.instapoints;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.google.gson.JsonArray;
import com.dradavo.instashop.BaseApplication;

import java.text.Normalizer;
import java.util.ArrayList;

public class ContModel {
    private final String name;
    private final String contactId;
    /**
     * Null until loadEmails runs; getEmails treats null as "not loaded yet".
     */
    private JsonArray emails = null;
    private JsonArray phones = null;
    private final long rowId;
    private boolean favorite;
    /**
     * Stays empty unless loadPhones finds a phone in the app's first list.
     */
    private String label;
    private String normalizedName;
    private final ContentResolver resolver;
    private boolean loadingEmails = false;
    private boolean loadingPhones = false;
    BaseApplication app;

    public ContModel(String name, String contactId, boolean favorite, long rowId,ContentResolver resolver,BaseApplication app){
        this.name = name;
        this.contactId = contactId;
        this.favorite = favorite;
        this.rowId = rowId;
        this.app = app;
        this.label = "";
        // Holds the raw name until the background job replaces it with the normalized form.
        this.normalizedName = name;
        this.resolver = resolver;
        // Each job runs on AsyncTask's default executor, off the calling thread.
        AsyncTask.execute(() -> this.loadEmailsAsync());
        AsyncTask.execute(() -> this.loadPhonesAsync());
        AsyncTask.execute(() -> this.setNormalizedName(name));
    }

    private void loadEmails() {
        // The array is assigned before the query, so getEmails sees it as non-null and does not
        // start a second load while this one runs.
        emails = new JsonArray();
        Cursor cur = this.resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
        ArrayList<String> numbers = new ArrayList<>();
        if (cur!=null && cur.getCount() > 0)
            if (cur.moveToFirst()) {
                do {
                    String phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    if (!numbers.contains(phone.replace(" ",""))) {
                        numbers.add(phone.replace(" ",""));
                        emails.add(phone);
                    }
                } while (cur.moveToNext());
            }

        if(cur!=null) cur.close();
    }
    private void loadPhones(){
        this.phones = new JsonArray();
        Cursor cur = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        ArrayList<String> numbers = new ArrayList<String>();
        if (cur!=null && cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                do {
                    String phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Same space-insensitive dedupe as for emails; "+1 555" and "+1555" count as
                    // one number.
                    if (!numbers.contains(phone.replace(" ","")))
                    {
                        numbers.add(phone.replace(" ",""));
                        phones.add(phone);
                    }
                } while (cur.moveToNext());
            }
        }
        if(cur!=null) cur.close();
        try{
            if(this.app.getFirstList() != null){
                for(int i = 0;i<phones.size();i++){
                    // Strips spaces, parentheses and dashes, then keeps the last six characters;
                    // "(050) 123-4567" becomes "0501234567", then "234567".
                    String number = phones.get(i).getAsString().replaceAll(" ","").replaceAll("[()]","").replaceAll("-","");
                    if(number.length() > 6){
                        number = number.substring(number.length() - 6);
                    }
                    // The first phone that matches wins; its index in the first list is read from
                    // the code list, so the two lists must stay aligned.
                    if(this.app.getFirstList().contains(number)){
                        int index = this.app.getFirstList().indexOf(number);
                        this.label = this.app.getCodeList().get(index);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void loadEmailsAsync(){
        this.loadEmails();
    }

    private void loadPhonesAsync(){
        this.loadPhones();
    }

    private void setNormalizedName(String name){
        this.normalizedName = normalize(name);
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the regex then
     * removes, so "José" becomes "Jose"; s must be non-null.
     */
    public static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public String getNormalizedName(){
        return normalizedName;
    }
    public JsonArray getEmails() {
        // If the background load has not assigned the array yet, the load runs synchronously on
        // the caller's thread.
        if(emails == null && !loadingPhones){
            loadingPhones = true;
            loadEmails();
            loadingPhones = false;
        }
        return emails;
    }

    public String getName() {
        return name;
    }

    public JsonArray getPhones() {
        if(phones == null && !loadingEmails){
            loadingEmails = true;
            loadPhones();
            loadingEmails = false;
        }
        return phones;
    }

    public long getRowId() {
        return rowId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getLabel(){
        return label;
    }

    public void setFavorite(boolean favorite){
        this.favorite = favorite;
    }
}
