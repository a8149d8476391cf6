package com.dradavo.instashop.models.responses

/**
 * Reply of getGooglePayPublicKey.
 */
class GooglePayKeyResponse
