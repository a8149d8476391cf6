/*
 * Manages a growing set of free-text product rows on a request screen and keeps their text in a
 * static list. The constructor resets that list, the row counter and the BaseApplication
 * reference, so it must run before bindAddButton or addProductRow is used. Each tap on the add
 * button raises productCount, appends an empty entry and inflates a row whose EditText is tagged
 * with the new count. Typing in a row writes its text back into products at the tag minus one. All
 * state is static, so every caller shares it.
 */
package com.dradavo.instashop.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;

import java.util.ArrayList;
import java.util.List;

public class RequestProductOperation {
    public static List<String> products;
    public static int productCount;
    public static BaseApplication app;

    public RequestProductOperation(Activity activity) {
        products = new ArrayList<>();
        activity.getApplicationContext();
        app = (BaseApplication) activity.getApplication();
        productCount = 0;
    }

    public static void addProduct(String product) {
        products.add(product);
    }

    public static void bindAddButton(final Activity activity, ImageView button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is raised before the row is built. The first row therefore gets tag
                // 1 and label "1." and maps to products index 0.
                productCount++;
                addProduct("");
                addProductRow(activity);
            }
        });
    }

    public static void addProductRow(Activity activity) {
        LinearLayout productInputRows = activity.findViewById(R.id.request_product_rows);
        RelativeLayout productInputRow = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.request_product_row, null);
        productInputRow.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final EditText editText = productInputRow.findViewById(R.id.request_product_name);
        // For the Arabic display language, the input is forced to right-to-left text direction.
        if (app.getDisplayLanguage().equals("ar")) {
            editText.setTextDirection(editText.TEXT_DIRECTION_RTL);
        }
        editText.setHint(app.translate("Product_name_description"));
        editText.setTag(productCount);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is read back instead of productCount, because the counter keeps growing
                // as rows are added while each row must keep its own index.
                changeFieldValue(Integer.parseInt(editText.getTag().toString()), s.toString());
            }
        });
        TextView textView = productInputRow.findViewById(R.id.request_product_number);
        textView.setText(productCount + ".");
        productInputRows.addView(productInputRow);

    }

    public static void changeFieldValue(int editText_id, String productName) {
        // Tags start at 1, so tag 3 updates index 2, the entry appended with the third row.
        products.set(editText_id - 1, productName);
        Log.e("changeFieldValue", editText_id + ":" + productName);
    }
}
