/*
 * Callback through which ClientViewHolder reports a tapped client.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.Client

interface ClientViewHolderListener {
   fun onClientClick(client: Client)
}
