/*
 * Shows client cards in a horizontal list inside one row of an outer list. Every bind replaces the
 * inner RecyclerView's layout manager and LargeClientAdapter, then submits the section's clients
 * to that new adapter, so nothing from an earlier bind carries over. The nullable listener is
 * passed to the adapter unchanged.
 */
package com.dradavo.instashop.superstore.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.superstore.adapter.LargeClientAdapter
import com.dradavo.instashop.superstore.data.SuperStoreItem
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import com.dradavo.instashop.databinding.SuperStoreLargeClientsBinding

class SuperStoreLargeClientsViewHolder private constructor(
    private val binding: SuperStoreLargeClientsBinding,
    private val largeClientListener: ClientViewHolderListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            largeClientListener: ClientViewHolderListener?
        ): SuperStoreLargeClientsViewHolder {
            val view = SuperStoreLargeClientsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SuperStoreLargeClientsViewHolder(view, largeClientListener)
        }
    }

    private fun bindClients(clients: List<Client>) {
        val adapter = binding.recyclerView.adapter
        // The check passes after setupRecyclerView, which has just installed a LargeClientAdapter.
        if (adapter is LargeClientAdapter) {
            adapter.submitClients(clients)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = object : LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            // Each client card takes 90% of the list's width
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // width is the RecyclerView's width, so a 1000 px list gives 900 px per card. The
                // width is written into the params before the base check runs.
                lp?.width = (width * 0.9).toInt()
                return super.checkLayoutParams(lp)
            }
        }
        binding.recyclerView.adapter = LargeClientAdapter(largeClientListener)
    }

    fun bind(dataItem: SuperStoreItem.Section.LargeClients) {
        // Setup must run first, because bindClients submits only to a LargeClientAdapter and
        // setupRecyclerView is what installs one.
        setupRecyclerView()
        bindClients(dataItem.clients)
    }
}
