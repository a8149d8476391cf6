/*
 * Lists the other shops that have results for the current search, taken from the marketplace
 * repository, and routes a tapped shop to the right next screen. onCreate resolves the current
 * client from the key in the intent and quits early if it or the search query is missing, then
 * sets up the toolbar and the list. A cleaning shop opens scheduling, a flower shop opens flower
 * delivery details when the current client isn't one, and any other shop becomes the current
 * client and opens multi search for a result. A successful result from that screen closes this one
 * with RESULT_OK.
 */
package com.dradavo.instashop.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.BaseSlideUpActivity;
import com.dradavo.instashop.R;
import com.dradavo.instashop.SharedPreferenceWrapper;
import com.dradavo.instashop.adapters.ClientsAdapter;
import com.dradavo.instashop.adapters.DataItem;
import com.dradavo.instashop.cart.event.ModifyCartEvent;
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.multiSearch.view.MultiSearchActivity;
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository;
import com.dradavo.instashop.scheduled.view.ScheduledActivity;
import com.dradavo.instashop.utils.AdjustEventObject;
import com.dradavo.instashop.utils.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherShopsMarketPlace extends BaseSlideUpActivity {

    /**
     * Static reference to the latest created instance, used to start the next screens.
     */
    public static Context appContext;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.input_shop_desc)
    TextView mOtherShopsDescription;
    @BindView(R.id.toolbar)
    ConstraintLayout toolbarView;
    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;
    @BindView(R.id.toolbar_action_button_left)
    ImageView leftActionButton;

    /**
     * The client the user came from, looked up by clientKey.
     */
    private Client client;
    /**
     * Set false on a tap and restored after one second, so fast repeated taps start only one
     * screen.
     */
    private boolean canClick = true;
    protected BaseApplication application;
    /**
     * Stays -1 when the intent carries no key.
     */
    private long clientKey = -1;


    /**
     * Builds one list item per shop in the repository's third-client list; a null or empty list
     * leaves the recycler without an adapter and logs no search event.
     */
    private void loadClients(){
        ClientsAdapter adapter = new ClientsAdapter(client -> {
            onClientSelected(client);
        }, null);
        List<Client> results = SuperStoreAndMarketPlaceRepository.Companion.getThirdClients();

        List<DataItem> items = new ArrayList<>();
        if(results != null && results.size() > 0){
            for(Client client : results){

                    items.add(new DataItem.ClientItem(client));

            }
            adapter.setItems(items);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            BaseApplication application = (BaseApplication)getApplication();

            // Reports the shown shops together with the search query.
            AdjustEventObject.trackSearchEvent(getApplication(),results,application.getSearchQuery());
        }

    }

    private void setupToolbar(){
        toolbarTitle.setText(application.translate("marketPlace_screenTitle"));
        leftActionButton.setImageResource(R.drawable.ic_back_black);
        toolbarView.setBackgroundResource(R.color.colorGent);

        leftActionButton.setOnClickListener(view-> onBackClicked(view));
    }

    private void enableClick(){
        this.canClick = true;
    }

    /**
     * Ignored while canClick is false, that is within a second of an earlier accepted tap.
     */
    private void onClientSelected(Client client){
        if(canClick){
            Intent intent;
            this.canClick = false;
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                enableClick();
            },1000);
            // Cleaning shops are stored on the application and open the scheduling screen.
            if(client.getCleaner()){

                application.setCleaningClient(client);
                 intent = new Intent(appContext,  ScheduledActivity.class);
                appContext.startActivity(intent);


            }else{
            // A flower shop chosen from a non-flower client stores a profile JSON with value
            // "flowershop" and opens the flower delivery details screen.
            if(client.isFlowerShop() && !this.client.isFlowerShop()){
                JSONObject userProfileJson = new JSONObject();
                try {
                    userProfileJson.put("position",1);
                    userProfileJson.put("value","flowershop");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                application.setUserProfileJson(userProfileJson);
                startActivity(new Intent(appContext, FlowerDeliveryDetailsActivity.class));
            } else {


                    // Makes the chosen shop the current client under a fresh key from the clock,
                    // and passes that key to multi search so it can look the client up.
                    application.setCityName(application.getSearchQuery());
                    application.setClient(client);
                    intent = new Intent(appContext, MultiSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("args_from_multi_search", true);
                    long key = System.currentTimeMillis();
                    application.setCurrentClient(client,key);
                    bundle.putLong("com.dradavo.instashop.clientKey",key);
                    intent.putExtras(bundle);
                    // Request code 546 is handled in onActivityResult.
                    startActivityForResult(intent, 546);

                    // Clears the chosen client's cart after the next screen has been started.
                    application.addToCart(null, ModifyCartEvent.Action.REMOVE_ALL, null, false, client, false);
                }
        } }
    }

    private void onBackClicked(View view){
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Codes 990 and 546 close this screen with RESULT_OK when the child succeeded; 22 and any
        // other code do nothing here.
        switch (requestCode) {
            case 22:
                break;
            case 990:
                if (resultCode == RESULT_OK) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }

                break;
            case 546:
                if (resultCode == RESULT_OK) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }

                break;

        }
        super.onActivityResult(requestCode, resultCode, i);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;

        application = (BaseApplication) getApplication();

        if(getIntent() != null)
            this.clientKey = getIntent().getLongExtra("com.dradavo.instashop.clientKey",-1);

        // Without a matching client there is nothing to compare a tapped shop against, so the
        // screen closes.
        client = application.getClientById(true, clientKey);
        if(client == null){
            finish();
            return;
        }

        // The description and tracking need a query; without one the caller receives
        // RESULT_CANCELED.
        if(application.getSearchQuery() == null){
            setResult(Activity.RESULT_CANCELED,new Intent());
            finish();
            return;
        }

        SharedPreferenceWrapper.getInstance(application);
        setContentView(R.layout.activity_other_shops_marketplace);
        ButterKnife.bind(this);
        String desc = application.translate("search_client_redirect_screenTitle");
        // Puts the query into the translated "%searchQuery%" placeholder.
        String body = desc.replace("%searchQuery%", application.getSearchQuery());
        mOtherShopsDescription.setText(body);
        setupToolbar();
        loadClients();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shop list is cleared only on a real exit; a configuration change keeps it for the
        // recreated activity.
        if(!isChangingConfigurations())
            SuperStoreAndMarketPlaceRepository.Companion.setThirdClients(null);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen view and a trace on every resume.
        EventManager.logScreenView(application,"clients_with_search_results");
        application.recordTrace(OtherShopsMarketPlace.class.getSimpleName(), this,null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
