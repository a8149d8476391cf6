/*
 * Shows clients in a horizontal list of narrower cards inside one row of an outer list. The
 * clients and an optional (Client) -> Unit listener arrive at bind time. Each bind builds a fresh
 * layout manager and MediumClientAdapter and submits the list to it.
 */
package com.dradavo.instashop.superstore.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.superstore.adapter.MediumClientAdapter
import com.dradavo.instashop.databinding.SuperStoreMediumClientsBinding

class SuperStoreMediumClientsViewHolder private constructor(
    private val binding: SuperStoreMediumClientsBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup
        ): SuperStoreMediumClientsViewHolder {
            val view = SuperStoreMediumClientsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SuperStoreMediumClientsViewHolder(view)
        }
    }

    private fun setupAndBindClients(clients: List<Client>, clientListener: ((Client) -> Unit)?) {
        binding.recyclerView.layoutManager = object : LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            // Each client card takes 55% of the list's width
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // At 55% of a 1000 px list each card is 550 px, so close to two cards fit on
                // screen at once.
                lp?.width = (width * 0.55).toInt()
                return super.checkLayoutParams(lp)
            }
        }
        // A new adapter is created on every call, so the listener passed to this bind replaces the
        // one from any earlier bind.
        binding.recyclerView.adapter = MediumClientAdapter(clientListener)
        val adapter = binding.recyclerView.adapter
        // The check holds because the adapter was set just above; it only narrows the type so
        // submitClients can be called.
        if (adapter is MediumClientAdapter) adapter.submitClients(clients)
    }

    fun bind(clients: List<Client>, clientListener: ((Client) -> Unit)?) {
        setupAndBindClients(clients, clientListener)
    }
}
