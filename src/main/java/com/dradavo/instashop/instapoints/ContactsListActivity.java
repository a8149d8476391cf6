/*
 * Lets a signed-in user pick device contacts and send each an invitation worth a configured number
 * of instapoints. onCreate first asks the discounts repository for invitation items. Its callback
 * fills parallel lists of phones and translated statuses, then loads contacts, asking for
 * READ_CONTACTS first if needed. Contacts come from the application's cached list or, off the main
 * thread, from the device contacts provider. The shown list is either that cached list or a
 * filtered list of the same objects, and each tap toggles a selection in three maps keyed by
 * cached position. Sending turns the selections into JSON requests posted one after another, then
 * opens a confirmation screen.
 */
package com.dradavo.instashop.instapoints;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.BaseSlideUpActivity;
import com.dradavo.instashop.R;
import com.dradavo.instashop.models.kotlin_models.InstapointsFromPhoneResponse;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.ContactsRepository;
import com.dradavo.instashop.repositories.DiscountsRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.EventManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Relies on the inherited application field for translations, the cached contact list, the loading
 * indicator and the invitation lists.
 */
public class ContactsListActivity extends BaseSlideUpActivity {

    TextView titleView;
    ListView contactsListView;
    private ImageView backButton;
    Button sendButton;
    TextView selectedCountView;
    TextView descriptionView;
    private ImageView clearSelectionButton;
    /**
     * Backs the list adapter: either the application's cached list itself or a new list holding a
     * filtered subset of its ContModel objects, so positions here differ from cached positions
     * while a search is active.
     */
    ArrayList<Object> contacts;

    /**
     * Parallel lists filled from the invitation response: entry i of invitationStatuses is the
     * translated status of the phone at entry i of invitationIds; both stay null until a
     * successful response is processed.
     */
    ArrayList<String> invitationIds = null;
    ArrayList<String> invitationStatuses = null;
    EditText searchEditText;

    ImageView clearSearchView;

    /**
     * The user's own phone from the stored user preferences; it stays null when there are no
     * preferences, and then sending does nothing.
     */
    String phoneNumber = null;

    /**
     * These three maps share a key, the contact's position in the application's cached list,
     * so a selection keeps its key whatever search filter was active when it was tapped.
     */
    HashMap<Integer, String> selectedNames = new HashMap<>();
    HashMap<Integer, JsonArray> selectedPhones = new HashMap<>();
    HashMap<Integer, JsonArray> selectedEmails = new HashMap<>();
    /**
     * Rebuilt from the selections just before sending; sendInviteAt walks it by index, one request
     * at a time.
     */
    ArrayList<JsonObject> inviteRequests = new ArrayList<>();
    /**
     * Running sum of invitation points over the selected contacts; e.g. with 50 points per invite,
     * three selections give 150. The tap handler treats 0 as nothing selected and a value equal to
     * one invite's points as the first selection.
     */
    int selectedTotal = 0;

    /**
     * Created by showProgressDialog and dismissed only when the invite chain passes its last
     * request.
     */
    private SweetAlertDialog progressDialog;
    @BindView(R.id.avi)
    AVLoadingIndicatorView mAvloadingIndicatorView;

    /**
     * Requested with code 1339, the same code onRequestPermissionsResult checks for.
     */
    private static final String[] contactPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Bumped on every search change; a background contact query reads all rows and applies the
     * current search once it finishes.
     */
    int searchVersion = 0;

    private boolean hasContactsPermission() {
        return isPermissionGranted(Manifest.permission.READ_CONTACTS);
    }

    private boolean isPermissionGranted(String permissionToCheck) {
        return (checkSelfPermission(permissionToCheck) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds one JSON request per selected contact from the name, phones and emails stored under
     * the same cached-position key, then starts the sequential send at index 0. Request order
     * follows HashMap iteration, not the order of taps. With no phone number nothing is built or
     * sent.
     */
    private void buildInviteRequests() {
        inviteRequests = new ArrayList<>();
        if (phoneNumber != null) {
            for (Map.Entry<Integer, String> entry : selectedNames.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                JsonObject inviteRequest = new JsonObject();
                inviteRequest.addProperty("name", value);
                inviteRequest.add("phones", selectedPhones.get(key));
                inviteRequest.add("emails", selectedEmails.get(key));
                inviteRequests.add(inviteRequest);
            }
            sendInviteAt(0);
        }
    }

    /**
     * The dialog is not cancelable, so the back key does not close it while invites are posted;
     * sendInviteAt dismisses it at the end of the chain.
     */
    private void showProgressDialog() {
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFC4959"));
        progressDialog.setContentText(application.translate("Spinner_sending"));
        progressDialog.setTitleText(application.translate("Please_wait"));
        progressDialog.setCancelable(false);
        progressDialog.setConfirmText(application.translate("Ok"));
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);

        ButterKnife.bind(this);

        // Preferences come back as an Object; when present they are read as a JsonObject holding a
        // phoneNumber string.
        Object o = new LoginRepository(application).getUserPreferences();

        if (o != null) {
            JsonObject userPreferences = (JsonObject) o;
            phoneNumber = userPreferences.get("phoneNumber").getAsString();
        }

        clearSearchView = findViewById(R.id.clear_search_btn);
        contactsListView = findViewById(R.id.contacts_list);
        backButton = findViewById(R.id.back_btn);
        clearSelectionButton = findViewById(R.id.clear_selection_view);

        backButton.setOnClickListener(this::onBackClicked);

        sendButton = findViewById(R.id.send_btn);
        sendButton.setText(application.translate("Send_invitations_btnTitle"));
        sendButton.setOnClickListener(this::onSendClicked);
        clearSelectionButton.setOnClickListener(this::onClearSelectionClicked);
        descriptionView = findViewById(R.id.description_view);
        selectedCountView = findViewById(R.id.selected_count_view);

        // Rows are kept from taking focus, so a tap on a row goes to onContactItemClicked.
        contactsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactsListView.setItemsCanFocus(false);
        contactsListView.setOnItemClickListener(this::onContactItemClicked);

        titleView = findViewById(R.id.title_view);
        titleView.setText(application.translate("Select_friends"));
        // The %amount% placeholder in the translated description becomes the configured points per
        // invitation; e.g. 50 turns '%amount%' into '50'.
        descriptionView.setText(application.translate("Instafriend_page_description_v2").replace("%amount%", "" + new LoginRepository(application).loadConfig().getInvitationPoints()));
        // The description is made visible only inside this runnable, 400 ms after creation, and
        // then bounces in over 800 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // animate
                descriptionView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInUp)
                        .duration(800)
                        .playOn(descriptionView);
            }
        }, 400);

        searchEditText = findViewById(R.id.search_field);
        searchEditText.setHint(" " + application.translate("Search"));
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    // A running device query reads all rows and applies this search once it
                    // finishes.
                    searchVersion++;
                    filterContacts(searchEditText.getText());
                    return true;
                }
                return false;
            }
        });

        // An Arabic display language gets right-to-left text direction in the search field.
        if (application.getDisplayLanguage().equals("ar")) {
            searchEditText.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden while the field is empty; every edit, including the
                // one made by the clear button, refilters the list at once.
                if (s.toString().equals("")) {
                    clearSearchView.setVisibility(View.INVISIBLE);
                } else {
                    clearSearchView.setVisibility(View.VISIBLE);
                }
                // The button's word (its label in the layout) shows only with the button.
                findViewById(R.id.clear_search_label).setVisibility(clearSearchView.getVisibility());
                searchVersion++;
                filterContacts(searchEditText.getText());
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        contactsListView.setOnTouchListener(this::onListTouched);

        clearSearchView.setOnClickListener(this::onClearSearchClicked);

        DiscountsRepository discountsRepository = new DiscountsRepository(application);
        // Starts the load chain: the callback builds the invitation lists and then either loads
        // contacts or asks for permission.
        discountsRepository.getInstapointsFromPhone("fetchLocalContacts", this::onLocalContactsLoaded);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Hides the selection controls, builds and starts the invites, then shows the progress dialog;
     * the controls are not restored here because a completed chain closes the activity.
     */
    private void onSendClicked(View v) {
        if (phoneNumber == null) {
            return;
        }
        clearSelectionButton.setVisibility(View.GONE);
        selectedCountView.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        buildInviteRequests();
        showProgressDialog();
    }

    private void onClearSelectionClicked(View v) {
        sendButton.setVisibility(View.INVISIBLE);
        clearSelectionButton.setVisibility(View.GONE);
        selectedCountView.setVisibility(View.INVISIBLE);
        // This clears the current selection and brings the description back.
        for (Object item : application.getCartItemsList()) {
            ((ContModel) item).setFavorite(false);
        }
        // The maps and the total are emptied together so they stay in step with the cleared
        // favorite flags.
        selectedNames.clear();
        selectedPhones.clear();
        selectedEmails.clear();
        selectedTotal = 0;
        YoYo.with(Techniques.SlideInLeft)
                .duration(800)
                .playOn(descriptionView);
        contactsListView.invalidateViews();
    }

    /**
     * Toggles the tapped contact. The position indexes the shown list, so the contact is looked up
     * in the cached list to get its stable key; the first match wins, so two cached contacts with
     * equal name and phones share one key. Points change per tap: with 50 points, the first tap
     * makes 50, equal to one invite, so the description slides out and the send button slides in;
     * untapping back to 0 plays the reverse.
     */
    private void onContactItemClicked(AdapterView<?> a, View v, int position, long id) {

        ContModel model = (ContModel) contacts.get(position);
        ContModel cachedModel = null;
        int cached_pos = -1;
        for (int i = 0; i < application.getCartItemsList().size(); i++) {
            cachedModel = (ContModel) application.getCartItemsList().get(i);
            // Phones are compared by their JSON text, so the same numbers in a different order do
            // not match.
            if (cachedModel.getName().equals(model.getName()) && cachedModel.getPhones().toString().equals(model.getPhones().toString())) {
                cached_pos = i;
                break;
            }
        }
        if (cached_pos == -1) {
            cachedModel = null;
        }

        if (model.isFavorite()) {
            model.setFavorite(false);
            cachedModel.setFavorite(false);
            selectedNames.remove(cached_pos);
            selectedPhones.remove(cached_pos);
            selectedEmails.remove(cached_pos);
            selectedTotal -= new LoginRepository(application).loadConfig().getInvitationPoints();
            if (selectedTotal == 0) {
                clearSelectionButton.setVisibility(View.GONE);
                selectedCountView.setVisibility(View.INVISIBLE);

                YoYo.with(Techniques.SlideOutRight)
                        .duration(800)
                        .playOn(sendButton);
                YoYo.with(Techniques.SlideInLeft)
                        .duration(800)
                        .playOn(descriptionView);
            }
        } else {
            selectedTotal += new LoginRepository(application).loadConfig().getInvitationPoints();
            selectedCountView.setVisibility(View.VISIBLE);
            clearSelectionButton.setVisibility(View.VISIBLE);
            if (selectedTotal == new LoginRepository(application).loadConfig().getInvitationPoints()) {
                // animate
                YoYo.with(Techniques.SlideOutLeft)
                        .duration(800)
                        .playOn(descriptionView);
                sendButton.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight)
                        .duration(800)
                        .playOn(sendButton);
            }

            selectedNames.put(cached_pos, model.getName());
            selectedPhones.put(cached_pos, model.getPhones());
            selectedEmails.put(cached_pos, model.getEmails());
            model.setFavorite(true);
            cachedModel.setFavorite(true);
        }
        // Writes both objects back; while no search is active, contacts is the cached list itself,
        // so both calls update the same list.
        contacts.set(position, model);
        application.getCartItemsList().set(cached_pos, cachedModel);
        contactsListView.invalidateViews();

    }

    /**
     * Hides the keyboard on any touch of the list but returns false, so the list still scrolls and
     * receives taps.
     */
    private boolean onListTouched(View v, MotionEvent event) {
        hideKeyboard(v);
        return false;
    }

    /**
     * Setting empty text fires afterTextChanged, which hides the clear button and restores the
     * full list.
     */
    private void onClearSearchClicked(View v) {
        searchEditText.setText("");
    }

    /**
     * With a cached list the device query is skipped and the cache is shown on the UI thread;
     * otherwise the query runs on a background thread through AsyncTask.execute and posts its
     * result back. Both display paths hide the loading indicator shown here.
     */
    private void loadContacts() {
        application.showLoading(this, false);
        final int version = this.searchVersion;

        if (application.getCartItemsList() != null) {
            runOnUiThread(() -> showCachedContacts());
        } else {
            AsyncTask.execute(() -> {
                queryDeviceContacts(version);
            });
        }
    }

    /**
     * Handles the first invitation fetch. On success, each item adds one id and one status for
     * every phone of its contact: 'joined', 'existing' and 'repeatInvite' get their own
     * translations, and any other status reads as invited. E.g. a 'joined' item with two phones
     * adds both phones and two joined labels. Items without a contact or phones add nothing.
     * Success and failure both go on to load contacts or request permission; unlike the reload
     * handler, this one does not hand the lists to the application.
     */
    private Unit onLocalContactsLoaded(CategoriesRepository.NetworkResource<InstapointsFromPhoneResponse> data) {
        if (data instanceof CategoriesRepository.NetworkResource.Success && ((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>) data).getData() != null) {
            InstapointsFromPhoneResponse response = ((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>) data).getData();
            if (response != null) {
                invitationIds = new ArrayList<>();
                invitationStatuses = new ArrayList<>();
                for (int i = 0; i < response.getItems().size(); i++) {
                    String status = response.getItems().get(i).getStatus();
                    if (response.getItems().get(i).getContact() != null && response.getItems().get(i).getContact().getPhones() != null) {
                        for (int k = 0; k < response.getItems().get(i).getContact().getPhones().size(); k++) {
                            String id = response.getItems().get(i).getContact().getPhones().get(k).getAsString();
                            if (status.equals("joined")) {
                                invitationStatuses.add(application.translate("Invitations_status_joined"));
                            } else if (status.equals("existing")) {
                                invitationStatuses.add(application.translate("Invitations_status_existing"));
                            } else if (status.equals("repeatInvite")) {
                                invitationStatuses.add(application.translate("Invitations_status_repeatInvite"));
                            } else {
                                invitationStatuses.add(application.translate("Invitations_status_invited"));
                            }
                            invitationIds.add(id);
                        }
                    }
                }
            }
            if (hasContactsPermission()) {
                loadContacts();
            } else {
                requestPermissions(contactPermissions, 1339);
            }
        }
        if (data instanceof CategoriesRepository.NetworkResource.Failure) {
            if (hasContactsPermission()) {
                loadContacts();
            } else {
                requestPermissions(contactPermissions, 1339);
            }
        }
        // Returns null through the Unit return type, which lets this method serve as the Kotlin
        // function-typed callback.
        return null;
    }

    /**
     * Runs after contact permission is granted. It builds the same parallel lists, and if any id
     * was found it hands them to the application as the pending and selected lists before loading
     * contacts. On failure it loads contacts without new lists.
     */
    private Unit onLocalContactsReloaded(CategoriesRepository.NetworkResource<InstapointsFromPhoneResponse> data) {
        if (data instanceof CategoriesRepository.NetworkResource.Success && ((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>) data).getData() != null) {
            InstapointsFromPhoneResponse response = ((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>) data).getData();
            if (response != null) {
                invitationIds = new ArrayList<>();
                invitationStatuses = new ArrayList<>();
                for (int i = 0; i < response.getItems().size(); i++) {
                    String status = response.getItems().get(i).getStatus();
                    if (response.getItems().get(i).getContact() != null && response.getItems().get(i).getContact().getPhones() != null) {
                        for (int k = 0; k < response.getItems().get(i).getContact().getPhones().size(); k++) {
                            String id = response.getItems().get(i).getContact().getPhones().get(k).getAsString();
                            if (status.equals("joined")) {
                                invitationStatuses.add(application.translate("Invitations_status_joined"));
                            } else if (status.equals("existing")) {
                                invitationStatuses.add(application.translate("Invitations_status_existing"));
                            } else if (status.equals("repeatInvite")) {
                                invitationStatuses.add(application.translate("Invitations_status_repeatInvite"));
                            } else {
                                invitationStatuses.add(application.translate("Invitations_status_invited"));
                            }
                            invitationIds.add(id);
                        }
                    }
                }
            }
            if (invitationIds.size() > 0) {
                application.setPendingList(invitationStatuses);
                application.setSelectedList(invitationIds);
            }
            loadContacts();
        }
        if (data instanceof CategoriesRepository.NetworkResource.Failure) {
            loadContacts();
        }
        return null;
    }

    /**
     * Shows the application's cached list directly, so later changes through contacts and through
     * the cache touch the same list.
     */
    private void showCachedContacts() {
        contacts = application.getCartItemsList();
        contactsListView.setAdapter(new ContactsAdapter(this, contacts, getApplicationContext()));
        application.hideLoading();
    }

    /**
     * Stores the freshly queried list as the application's cache, which filterContacts and the tap
     * handler then read.
     */
    private void showQueriedContacts() {
        application.setCartItems(contacts);
        contactsListView.setAdapter(new ContactsAdapter(this, contacts, getApplicationContext()));
        application.hideLoading();
    }

    /**
     * Runs off the main thread. It reads the id and display name of every contact that has a phone
     * number, sorted by name, and wraps each in a ContModel that also gets the id parsed as a
     * long. The new list then becomes the cache on the UI thread, and the search text present at
     * that moment is applied.
     */
    private void queryDeviceContacts(int version) {
        ArrayList<Object> loaded = new ArrayList<>();

        ContentResolver cr = getContentResolver();
        String[] cur_col = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        String filterString = "HAS_PHONE_NUMBER" + " = 1";
        String order = "display_name" + " ASC ";
        final Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, cur_col, filterString, null, order);
        // The count check keeps the do-while from reading a first row that does not exist.
        if (cursor != null && cursor.getCount() > 0) {
            Timber.d("cursor:%s", cursor.getCount());
            cursor.moveToFirst();
            do {
                String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                ContModel model = new ContModel(name, contact_id, false, Long.parseLong(contact_id), cr, application);
                loaded.add(model);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Views may only be changed on the UI thread, so the list swap, display and filtering are
        // posted there.
        runOnUiThread(() -> {
            contacts = loaded;
            showQueriedContacts();
            filterContacts(searchEditText.getText());
        });
    }

    /**
     * Both this and showFilteredContacts build a fresh adapter over whatever contacts holds at
     * call time.
     */
    private void resetContactsAdapter() {
        contactsListView.setAdapter(new ContactsAdapter(this, contacts, getApplicationContext()));
    }

    private void showFilteredContacts() {
        contactsListView.setAdapter(new ContactsAdapter(this, contacts, getApplicationContext()));
    }

    /**
     * Moves on to the next request whatever the outcome of this one, so a failed invite does not
     * stop the chain.
     */
    private Unit onInviteSent(int current, ContactsRepository.NetworkResource resource) {
        sendInviteAt(current + 1);
        return null;
    }

    /**
     * An empty query restores the full cached list. Otherwise the query is lowercased and
     * accent-stripped, and display names are lowercased and accent-stripped too. With no cached
     * items, nothing changes.
     */
    private void filterContacts(Editable query) {
        // contacts ends up as the cache itself rather than a copy, so the shown list and the cache
        // are the same object again.
        if (application.getCartItemsList() != null && query.toString().isEmpty()) {

            contacts = new ArrayList<>();
            contacts = application.getCartItemsList();
            runOnUiThread(() -> resetContactsAdapter());

        } else {
            // Collects references to the cached objects; e.g. the query 'AN' becomes 'an' and
            // keeps 'Anna' and 'Joan'. When the cache is null or empty, the adapter is not
            // rebuilt.
            contacts = new ArrayList<>();
            if (application.getCartItemsList() != null && application.getCartItemsList().size() > 0) {
                for (int i = 0; i < application.getCartItemsList().size(); i++) {
                    ContModel model = (ContModel) application.getCartItemsList().get(i);
                    String keyword = BaseApplication.stripAccents(query.toString().toLowerCase());

                    if (BaseApplication.stripAccents(model.getName().toLowerCase()).contains(keyword)) {
                        contacts.add(model);
                    }
                }
                runOnUiThread(() -> showFilteredContacts());
            }
        }
    }

    /**
     * Once the index passes the last request, it dismisses the dialog, opens the confirmation
     * screen with the number of selections as InviteAmount, closes this screen and passes null to
     * setCartItems. Otherwise it posts request current, and onInviteSent calls back with current +
     * 1. E.g. with three requests, indexes 0, 1 and 2 are sent and index 3 ends the chain.
     */
    private void sendInviteAt(int current) {
        if (current > inviteRequests.size() - 1) {
            progressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("InviteAmount", selectedNames.size());
            intent.setClass(ContactsListActivity.this, ConfirmationDialogActivity.class);
            startActivity(intent);
            finish();
            application.setCartItems(null);
            return;
        }
        Timber.d(inviteRequests.get(current).toString());
        ContactsRepository contactsRepository = new ContactsRepository(application);
        contactsRepository.inviteFriends(phoneNumber, inviteRequests.get(current), "ContactsListActivity", (response) -> onInviteSent(current, response));
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Handles only code 1339: a grant fetches the invitation items again through
     * onLocalContactsReloaded, while a denial or an empty result closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1339) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DiscountsRepository discountsRepository = new DiscountsRepository(application);
                discountsRepository.getInstapointsFromPhone("fetchLocalContacts", this::onLocalContactsReloaded);
            } else {
                finish();
            }
        }
    }

    /**
     * Logs the screen view and records a trace on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventManager.logScreenView(application, "invite_friends_contacts_list");
        application.recordTrace("ContactsListActivity", this, null);
    }
}
