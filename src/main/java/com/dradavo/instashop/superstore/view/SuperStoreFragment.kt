/*
 * Builds its whole view in code: a vertical RecyclerView whose LargeClientAdapter is filled once
 * from the arguments when the view is created. A tapped shop marks the intro as shown, stores the
 * client in the application under a fresh timestamp key, and opens MainActivity with that key.
 */
package com.dradavo.instashop.superstore.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.AdditionalContentSection
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.superstore.adapter.LargeClientAdapter
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.viewholder.ClientViewHolderListener

/**
 * One super store section listed in full: the shops of its data list, of the selected business type when one is
 * given, as large cards. Tapping a shop opens it as the shop lists do.
 */
class SuperStoreFragment : Fragment() {

    companion object {
        /**
         * Every argument may be null. A null data list shows no shops, and a null business type
         * applies no filter.
         */
        fun newInstance(section: AdditionalContentSection?, dataList: ArrayList<Parcelable>?, sectionTitle: String?,
                        clientFilters: ArrayList<String>?, selectedBusinessTypeID: String?): SuperStoreFragment {
            return SuperStoreFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_SECTION", section)
                    putParcelableArrayList("ARG_DATA_LIST", dataList)
                    putString("ARG_SECTION_TITLE", sectionTitle)
                    putStringArrayList("ARG_CLIENT_FILTERS", clientFilters)
                    putString("selected_business_type_id", selectedBusinessTypeID)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val baseApplication = requireContext().applicationContext as BaseApplication
        val businessType = arguments?.getString("selected_business_type_id")
        // Parcelables that are not Client are dropped. Then a non-null business type keeps only
        // shops whose businessType equals it: with "b1", shops of "b1" stay, and shops with
        // another or null type go.
        val clients = arguments?.getParcelableArrayList<Parcelable>("ARG_DATA_LIST").orEmpty().filterIsInstance<Client>()
            .filter { businessType == null || it.businessType == businessType }
        val adapter = LargeClientAdapter(object : ClientViewHolderListener {
            override fun onClientClick(client: Client) {
                KotlinUtils.setIntroShown(baseApplication)
                // The current time in milliseconds is the key under which the application holds
                // this client, and the same value goes to MainActivity as its extra.
                val clientKey = System.currentTimeMillis()
                baseApplication.setCurrentClient(client, clientKey)
                startActivity(Intent(requireContext(), MainActivity::class.java).putExtra("com.dradavo.instashop.clientKey", clientKey))
            }
        })
        adapter.submitClients(clients)
        // The list is set only here, so showing a new data list needs a new fragment instance.
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }
}
