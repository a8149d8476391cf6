/*
 * Backs a list view of contacts whose items are ContModel objects. getView inflates a fresh row
 * for each position. It puts the name in one of two text views, depending on whether the contact's
 * label is empty, and sets the favorite icon. About 200 ms later it binds the photo or initials.
 * bindContactImage reads the contact's photo blob through the parent context's resolver and
 * decodes it. When there is no cursor or no row, it shows up to two uppercase initials, trying
 * Latin letters first and Greek letters second.
 */
package com.dradavo.instashop.instapoints;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavo.instashop.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsAdapter extends BaseAdapter {

    /**
     * Each element is cast to ContModel in getView, so any other type throws ClassCastException
     * there.
     */
    private final ArrayList<Object> items;
    private final LayoutInflater inflater;
    /**
     * The inflater comes from the first context, but photo queries use this parent context's
     * resolver.
     */
    private final Context context;

    public ContactsAdapter(Context context,ArrayList<Object> items,Context parent_context) {

        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = parent_context;
    }

    private void loadContactImage(ContModel contact,ImageView contactImage,TextView contactNameText){
        // The photo is looked up by the contact's row id, not its contact id.
        bindContactImage(contact.getRowId(),contactImage,contactNameText,contact);
    }

    public void bindContactImage(long contactId, ImageView contactImage, TextView contactNameText,ContModel contact) {

        // Builds the Contacts photo subdirectory URI for this id and queries only its PHOTO
        // column.
        Uri contactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        Cursor cursor = this.context.getContentResolver().query(contactPhotoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO},null,null,null);
        // A null cursor falls back to initials; any exception there is swallowed and the text is
        // left as it was.
        if (cursor == null ){
            try{
                contactNameText.setVisibility(View.VISIBLE);
                int amount = 0;
                String initials = "";
                // The pattern matches a Latin letter at the start of a word, and the loop stops
                // after two; "mary ann smith" yields "MA".
                Matcher m = Pattern.compile("\\b[a-zA-Z]").matcher(contact.getName());
                while(m.find() && amount !=2){
                    initials += m.group().toUpperCase();
                    amount++;
                }
                // Only when no Latin initial was found are letters in the Greek ranges α-ω and Α-Ω
                // tried, again keeping at most two.
                if(initials.isEmpty()){
                    String alphabet = "α-ωΑ-Ω";
                    m = Pattern.compile("\\b[" + alphabet+ "]").matcher(contact.getName());
                    amount = 0;
                    while(m.find() && amount !=2){
                        initials += m.group().toUpperCase();
                        amount++;
                    }
                }
                contactNameText.setText(initials);

            }catch (Exception ex){}
            return;
        }
        try{
            // A cursor with no row means the contact has no photo, so initials are shown instead.
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // Gives the decoder a 32 KB scratch buffer for this decode.
                options.inTempStorage = new byte[32 * 1024];

                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                contactImage.setImageBitmap(bitmap);
                // Hides the initials view so that only the photo shows.
                contactNameText.setVisibility(View.GONE);
                return;

            }else{
                contactNameText.setVisibility(View.VISIBLE);
                int amount = 0;
                String initials = "";
                Matcher m = Pattern.compile("\\b[a-zA-Z]").matcher(contact.getName());
                while(m.find() && amount !=2){
                    initials += m.group().toUpperCase();
                    amount++;
                }
                if(initials.isEmpty()){
                    String alphabet = "α-ωΑ-Ω";
                    m = Pattern.compile("\\b[" + alphabet+ "]").matcher(contact.getName());
                    amount = 0;
                    while(m.find() && amount !=2){
                        initials += m.group().toUpperCase();
                        amount++;
                    }
                }
                contactNameText.setText(initials);
            }
        }finally {
            // Runs on every path through the try, including the early return after the photo is
            // set.
            cursor.close();
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; every call inflates a new row, so the delayed image load
        // below always writes into this row's own views.
        View view = inflater.inflate(R.layout.contact_view_methods, parent, false);
        ContModel contact = (ContModel) getItem(position);
        TextView contName = view.findViewById(R.id.full_name);
        TextView contNameTV = view.findViewById(R.id.cont_name);
        TextView labelTv = view.findViewById(R.id.instapoints_label);
        TextView full_name = view.findViewById(R.id.full_name_two);

        // The label text is set in both cases; only the view that receives the name changes.
        labelTv.setText(contact.getLabel());
        if(contact.getLabel().equals("")){
            contName.setText(contact.getName());
        }else{
            full_name.setText(contact.getName());
        }
        final ImageView contImage = view.findViewById(R.id.contImage);
        ImageView contFavoriteImage = view.findViewById(R.id.cont_favorite);
        // The Handler binds to the calling thread's looper, so the photo query and decode run
        // there 200 ms later rather than during getView.
        new Handler().postDelayed(()->loadContactImage(contact,contImage,contNameTV),200);
        if (contact.isFavorite()) {
            contFavoriteImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so row layout does not shift between favorites and
            // non-favorites.
            contFavoriteImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
