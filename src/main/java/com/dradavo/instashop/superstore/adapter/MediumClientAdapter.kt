/*
 * Shows a replaceable list of clients through ClientViewHolder, wrapping each one as a
 * DataItem.ClientItem. Clicks go to a plain function instead of a listener interface.
 */
package com.dradavo.instashop.superstore.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.ClientViewHolder
import com.dradavo.instashop.viewholder.ClientViewHolderListener

/**
 * Medium client cards; a click is handed to clientListener, if any.
 */
class MediumClientAdapter(private val clientListener: ((Client) -> Unit)?) : RecyclerView.Adapter<ClientViewHolder>() {

    private var clients: List<Client> = emptyList()

    fun submitClients(clients: List<Client>) {
        this.clients = clients
        // notifyDataSetChanged rebinds every row, even rows that did not change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = clients.size

    /**
     * The function is wrapped in a ClientViewHolderListener. When the function is null, clicks are
     * ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder =
        ClientViewHolder.create(parent, object : ClientViewHolderListener {
            override fun onClientClick(client: Client) {
                clientListener?.invoke(client)
            }
        })

    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
        holder.bind(DataItem.ClientItem(clients[position]))
    }
}
